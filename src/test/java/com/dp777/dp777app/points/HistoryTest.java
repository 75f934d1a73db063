/*
 * Seeds one bank change, one withdrawal request and one paid deposit through signed backend calls.
 * It then opens each history screen and reads the first row of its RecyclerView. firstRow waits
 * for an exact row count, since rows appear only after the screen's reply. The second test checks
 * each list's alert for an empty reply, and that the passbook always starts with the opening
 * balance and loads further pages on a click.
 */
package com.dp777.dp777app.points;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dp777.dp777app.R;
import com.dp777.dp777app.point.BankChangesHistoryActiviy;
import com.dp777.dp777app.point.FundDepositHistory;
import com.dp777.dp777app.point.FundWithdrawHistory;
import com.dp777.dp777app.point.PassbookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends PointsTestBase {
    /** Opens {@code screen} and returns the texts of its list's first row, once it shows {@code rows} rows. */
    private String[] firstRow(Class<? extends Activity> screen, int rows) {
        // All four screens use the same recycler_view id, so one helper serves them.
        RecyclerView list = Robolectric.setupActivity(screen).findViewById(R.id.recycler_view);
        // An exact count, so a list showing extra rows fails the wait and no row is read.
        waitFor(() -> list.getChildCount() == rows);
        return new String[] {text(list, R.id.points_row_title), text(list, R.id.points_row_amount),
                text(list, R.id.points_row_detail)};
    }

    private static String text(RecyclerView list, int id) {
        // Reads child 0, the top row, which is the newest entry.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void eachHistoryListsWhatWasRecorded() throws Exception {
        saveBankDetails();
        // The withdrawal needs bank details on file, hence saveBankDetails first.
        send((client, ts, sig, body) -> client.api.requestWithdrawal(ts, sig, body), "request_amount", "200", "payment_method", "1");
        // The order is marked paid before addPoints names it, so the backend accepts the 300.
        gateway.markPaid("pay-1", 300);
        send((client, ts, sig, body) -> client.api.addPoints(ts, sig, body), "amount", "300", "orderid", "pay-1");

        String[] deposit = firstRow(FundDepositHistory.class, 1);
        assertEquals("300", deposit[1]);
        assertEquals("pay-1 - Success", deposit[2]);
        String[] withdrawal = firstRow(FundWithdrawHistory.class, 1);
        assertEquals("200", withdrawal[1]);
        assertEquals("Pending", withdrawal[2]);
        String[] change = firstRow(BankChangesHistoryActiviy.class, 1);
        assertEquals("Test User", change[0]);
        // The detail joins bank name, branch and IFSC as "name, branch (IFSC)".
        assertEquals("State Bank, MG Road (SBIN0000001)", change[2]);
        // Newest first: the deposit, the withdrawal, the opening balance.
        String[] passbook = firstRow(PassbookActivity.class, 3);
        assertEquals("Points added", passbook[0]);
        assertEquals("+300", passbook[1]);
        // The balance after the newest entry is 1000 - 200 + 300 = 1100.
        assertEquals("Balance 1100", passbook[2]);
    }

    @Test
    public void anEmptyHistoryShowsTheReplysMessage() {
        Robolectric.setupActivity(FundDepositHistory.class);
        waitFor(() -> "No deposits yet".equals(lastAlert()));
        Robolectric.setupActivity(FundWithdrawHistory.class);
        waitFor(() -> "No withdrawal requests yet".equals(lastAlert()));
        Robolectric.setupActivity(BankChangesHistoryActiviy.class);
        waitFor(() -> "No bank details saved yet".equals(lastAlert()));
        // The passbook holds the opening balance; its next page is empty.
        PassbookActivity passbook = Robolectric.setupActivity(PassbookActivity.class);
        // The first page holds only the opening balance row.
        waitFor(() -> passbook.items.size() == 1);
        // Clicking first_layout asks for the next page, which is empty and raises the alert.
        passbook.findViewById(R.id.first_layout).performClick();
        waitFor(() -> "No more passbook entries".equals(lastAlert()));
    }
}
