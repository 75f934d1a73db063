/*
 * Tests the withdraw screen. open() starts MainActivity first and waits until the withdraw_status
 * pref holds the expected value, then waits for the 1000 balance and selectedAmount. withdraw()
 * clicks the withdraw button, fills the newest dialog's amount field and submits, returning the
 * dialog so errors can be read from its field. The tests cover a recorded request, amount checks,
 * missing bank details and withdrawals closed by the server.
 */
package com.dp777.dp777app.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.dp777.dp777app.R;
import com.dp777.dp777app.dashbord.MainActivity;
import com.dp777.dp777app.point.activity.WithdrawFundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends PointsTestBase {
    /** Opens the withdraw screen once the session has started on the dashboard, which stores the withdraw status. */
    private WithdrawFundActivity open(String withdrawStatus) {
        // A fresh dashboard runs on every open, so after closeWithdrawals the second open can wait
        // for "0".
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> withdrawStatus.equals(PrefsHelper.getString(app, "withdraw_status")));
        WithdrawFundActivity screen = Robolectric.setupActivity(WithdrawFundActivity.class);
        // Both values must be 1000 before any click, because the dialog checks the amount against
        // the balance.
        waitFor(() -> screen.balanceText.getText().toString().equals("1000") && screen.selectedAmount == 1000);
        return screen;
    }

    /** Types {@code amount} in the withdraw dialog and submits it; returns the dialog. */
    private Dialog withdraw(WithdrawFundActivity screen, String amount) {
        screen.withdrawButton.performClick();
        // The latest dialog is the one the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(amount);
        dialog.findViewById(R.id.liveOpen).performClick();
        return dialog;
    }

    @Test
    public void theRequestIsRecordedAndTheBalanceShown() throws Exception {
        saveBankDetails();
        WithdrawFundActivity screen = open("1");
        // Waits for bankName to read "1" before withdrawing, so the request is not refused for
        // missing details.
        waitFor(() -> screen.bankName.equals("1"));
        withdraw(screen, "300");
        waitFor(() -> "Withdrawal request submitted".equals(lastAlert()));
        // 1000 - 300 = 700, both on screen and in the backend's wallet.
        assertEquals("700", screen.balanceText.getText().toString());
        assertEquals(700, user.wallet);
        // The dialog now checks against what is left.
        EditText input = withdraw(screen, "800").findViewById(R.id.edit_text);
        assertEquals(app.getString(R.string.error_withdraw_balance), input.getError().toString());
    }

    @Test
    public void theAmountDialogChecksTheAmount() {
        WithdrawFundActivity screen = open("1");
        EditText input = withdraw(screen, "").findViewById(R.id.edit_text);
        assertEquals(app.getString(R.string.error_withdraw_amount), input.getError().toString());
        // 5000 is over the 1000 balance.
        input = withdraw(screen, "5000").findViewById(R.id.edit_text);
        assertEquals(app.getString(R.string.error_withdraw_balance), input.getError().toString());
    }

    @Test
    public void withoutBankDetailsOrWhenClosedAnAlertShows() {
        WithdrawFundActivity screen = open("1");
        Dialog dialog = withdraw(screen, "300");
        // Without bank details the amount dialog closes and an alert shows in its place.
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.alert_add_bank_details), lastAlert());
        server.closeWithdrawals();
        // The status is stored again from the dashboard, now as "0".
        screen = open("0");
        withdraw(screen, "300");
        assertEquals(app.getString(R.string.alert_withdraw_closed), lastAlert());
        // Neither refused attempt changed the 1000 wallet.
        assertEquals(1000, user.wallet);
    }
}
