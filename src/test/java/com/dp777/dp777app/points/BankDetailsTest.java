/*
 * Checks the bank details screen in both of its states. With details already saved through the
 * backend, it shows them in bottomLayout and hides the form. With none saved, it shows the form,
 * rejects one bad field per submit and then saves. The tests wait on layout visibility because the
 * screen picks which part to show from a backend reply.
 */
package com.dp777.dp777app.points;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dp777.dp777app.R;
import com.dp777.dp777app.point.activity.AddBankDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankDetailsTest extends PointsTestBase {
    private AddBankDetailActivity open() {
        return Robolectric.setupActivity(AddBankDetailActivity.class);
    }

    @Test
    public void savedDetailsShowAndEditOpensTheForm() throws Exception {
        // Saved before the screen opens, so its first load finds them.
        saveBankDetails();
        AddBankDetailActivity screen = open();
        waitFor(() -> screen.bottomLayout.getVisibility() == View.VISIBLE);
        assertEquals("State Bank", screen.bankNameText.getText().toString());
        assertEquals("SBIN0000001", screen.ifscText.getText().toString());
        assertEquals(View.GONE, screen.formLayout.getVisibility());
        // saveButton acts as edit here: it swaps the saved summary for the form.
        screen.saveButton.performClick();
        assertEquals(View.VISIBLE, screen.formLayout.getVisibility());
        assertEquals(View.GONE, screen.bottomLayout.getVisibility());
    }

    @Test
    public void theFormChecksItsFieldsThenSaves() {
        AddBankDetailActivity screen = open();
        waitFor(() -> screen.formLayout.getVisibility() == View.VISIBLE);
        // A one-word holder name is rejected and the two-word "Ravi Kumar" passes.
        screen.accountNameInput.setText("Ravi");
        screen.submitButton.performClick();
        assertEquals(app.getString(R.string.error_account_holder), screen.accountNameInput.getError().toString());
        screen.accountNameInput.setText("Ravi Kumar");
        screen.accountNumberInput.setText("12345678");
        // A 7-character IFSC fails, while the 11-character "SBIN0000002" passes.
        screen.ifscInput.setText("SBIN000");
        screen.submitButton.performClick();
        assertEquals(app.getString(R.string.error_ifsc), screen.ifscInput.getError().toString());
        screen.ifscInput.setText("SBIN0000002");
        screen.submitButton.performClick();
        // The bank name error sits on branchInput, and that field's value later shows in
        // bankNameText.
        assertEquals(app.getString(R.string.error_bank_name), screen.branchInput.getError().toString());
        screen.branchInput.setText("Canara Bank");
        // mobileInput is given a street name, and the form accepts it.
        screen.mobileInput.setText("Park Street");
        screen.submitButton.performClick();
        waitFor(() -> screen.bottomLayout.getVisibility() == View.VISIBLE);
        assertEquals("Bank details saved", lastAlert());
        assertEquals("Canara Bank", screen.bankNameText.getText().toString());
        // After saving, titleText shows the account holder.
        assertEquals("Ravi Kumar", screen.titleText.getText().toString());
    }
}
