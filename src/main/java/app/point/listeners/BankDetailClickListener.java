/*
 * Click handler for the bank-details screen, chosen by action. Code 0 shows the form and hides the
 * bottom layout, code 1 goes back, and any other code checks the form and submits it. The checks
 * go field by field and stop at the first problem, which gets a resource error message on that
 * field. When all pass, a loading dialog is shown, a JSON body is built from the stored app
 * credentials and the bank fields, and it is signed with a timestamp and sent asynchronously.
 */
package app.point.listeners;

import com.google.gson.JsonObject;
import network.ApiClient;
import app.dispatch.LoadingDialog;
import prefs.PrefsHelper;
import requests.RequestUtils;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.dp777.dp777app.point.activity.AddBankDetailActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.dp777.dp777app.R;

public final class BankDetailClickListener implements View.OnClickListener {

    public final int action;
    public final AddBankDetailActivity activity;

    public BankDetailClickListener(AddBankDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AddBankDetailActivity addbankActivity = activity;
                addbankActivity.formLayout.setVisibility(View.VISIBLE);
                addbankActivity.bottomLayout.setVisibility(View.GONE);
                break;
            case 1:
                activity.onBackPressed();
                break;
            default:
                AddBankDetailActivity activityInstance = activity;
                TextView accName;
                Resources accRes;
                int accId;

                // Minimum lengths are 6 characters for the account holder, 5 for the account
                // number and 11 for the IFSC code; shorter text fails.
                if (activityInstance.accountNameInput.getText().toString().equals(null) ||
                        activityInstance.accountNameInput.getText().toString().length() < 6) {

                    accName = activityInstance.accountNameInput;

                    accRes = activityInstance.getResources();
                    accId = R.string.error_account_holder;
                } else if (activityInstance.accountNumberInput.getText().toString().equals(null) ||
                        activityInstance.accountNumberInput.getText().toString().length() < 5) {

                    accName = activityInstance.accountNumberInput;
                    accRes = activityInstance.getResources();
                    accId = R.string.error_account_number;
                } else if (activityInstance.ifscInput.getText().toString().equals(null) ||
                        activityInstance.ifscInput.getText().toString().length() < 11) {

                    accName = activityInstance.ifscInput;
                    accRes = activityInstance.getResources();
                    accId = R.string.error_ifsc;
                } else if (activityInstance.branchInput.getText().toString().equals("")) {

                    // Bank name and branch address only need to be non-empty; any length passes.
                    accName = activityInstance.branchInput;
                    accRes = activityInstance.getResources();
                    accId = R.string.error_bank_name;
                } else if (activityInstance.mobileInput.getText().toString().equals("")) {

                    accName = activityInstance.mobileInput;
                    accRes = activityInstance.getResources();
                    accId = R.string.error_branch_address;
                } else {
                    LoadingDialog dialog = new LoadingDialog(11, false);
                    dialog.show(activityInstance);
                    // env_type is fixed to Prod; app_key and unique_token come from preferences
                    // and are empty strings when missing.
                    JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
                    params.addProperty("app_key", PrefsHelper.getPrefs(activityInstance).getString("appKey", ""));
                    params.addProperty("unique_token", PrefsHelper.getPrefs(activityInstance).getString("uniqueToken", ""));
                    // branchInput supplies bank_name and mobileInput supplies branch_address,
                    // matching the error strings used for those fields above.
                    params.addProperty("bank_name", activityInstance.branchInput.getText().toString());
                    params.addProperty("branch_address", activityInstance.mobileInput.getText().toString());
                    params.addProperty("ac_holder_name", activityInstance.accountNameInput.getText().toString());
                    params.addProperty("ac_number", activityInstance.accountNumberInput.getText().toString());
                    params.addProperty("ifsc_code", activityInstance.ifscInput.getText().toString());
                    String body = params.toString();
                    // The body is serialized once and that exact string is signed with the
                    // timestamp, so params must not change between here and the call that sends
                    // it.
                    String timestamp = RequestUtils.timestamp(1000L);
                    // Signature over the serialized request body.
                    String signature = RequestSigner.sign(timestamp, body);
                    // The response goes to a LoadingDialog built with the activity, index 23 and
                    // the loading dialog that is showing.
                    ApiClient.getInstance(activityInstance).api.addBankDetail(timestamp, signature, params)
                            .enqueue(new LoadingDialog(activityInstance, 23, dialog));
                    // Leaving the switch here means the error line below runs only after a failed
                    // check, when accName and the other error variables are set.
                    break;
                }

                // The chosen field shows the localized message, e.g. IFSC text of 10 characters
                // gets error_ifsc.
                accName.setError(accRes.getString(accId));
                break;
        }
    }
}
