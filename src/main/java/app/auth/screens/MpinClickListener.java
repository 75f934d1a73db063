/*
 * Click handler for the mPin login screen, with kind choosing the action. Kind 0 checks the typed
 * pin and passes it to LoginWithMpinActivity.verifyMpin. Any other kind sends a signed recovery
 * OTP request for the stored mobile number, and MpinLoginCallback with kind 1 takes the reply and
 * opens RecoverMpinLogin.
 */
package app.auth.screens;

import android.content.SharedPreferences;
import android.view.View;

import app.dispatch.LoadingDialog;

import com.dp777.dp777app.loginactivity.LoginWithMpinActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import network.ApiClient;
import app.network.ApiService;
import prefs.PrefsHelper;
import requests.RequestUtils;

import retrofit2.Call;
import com.dp777.dp777app.R;

public final class MpinClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginWithMpinActivity activity;

    public MpinClickListener(LoginWithMpinActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Pins shorter than 4 characters are rejected, which covers the empty case too.
                // For example "123" sets the error and "1234" is sent for verification.
                if (activity.pinInput.getText().toString().equals("") || activity.pinInput.getText().toString().isEmpty() || activity.pinInput.getText().toString().length() < 4) {
                    activity.pinInput.setError(activity.getResources().getString(R.string.error_invalid_mpin));
                } else {
                    activity.verifyMpin(activity.pinInput.getText().toString());
                }
                break;
            default:
                String mobileNo = PrefsHelper.getString(activity, "usermobile");
                LoadingDialog loader = new LoadingDialog(11, false);
                loader.show(activity);

                JsonObject requestParams = RequestUtils.paramsOf("env_type", "Prod");

                SharedPreferences prefs = PrefsHelper.getPrefs(activity);
                // Falls back to an empty app key when none is stored.
                String appKey = prefs.getString("appKey", "");

                requestParams.addProperty("app_key", appKey);
                requestParams.addProperty("device_id", "devideid");
                requestParams.addProperty("mobile", mobileNo);

                // The signature covers this exact text, so requestParams must not change between
                // serialising and enqueuing.
                String body = requestParams.toString();
                String timestamp = RequestUtils.timestamp(1000L);

                String signature = RequestSigner.sign(timestamp, body);

                ApiService service = ApiClient.getInstance(activity).api;
                Call<JsonObject> call = service.requestRecoveryOtp(timestamp, signature, requestParams);
                // The loader is handed to the callback, which dismisses it on both success and
                // failure.
                call.enqueue(new MpinLoginCallback(activity, loader, mobileNo, 1));


                break;
        }
    }

}
