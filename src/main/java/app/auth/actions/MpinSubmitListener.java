/*
 * Acts as both the click listener of a registration step and the callback of the request that
 * click sends, so one instance lasts through the whole request. onClick checks the input, builds
 * and signs the params, shows the progress dialog and enqueues itself; onResponse or onFailure
 * then close that dialog. The code decides which fragment type is cast to, which endpoint is
 * called and what success does. On success code 1 passes its values on to OtpFragment as
 * arguments, and code 2 stores the returned session in preferences.
 */
package app.auth.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import actions.ActionTarget;

import app.auth.screens.OtpFragment;
import app.auth.screens.RegistrationFragment;
import app.dispatch.LoadingDialog;

import com.dp777.dp777app.R;
import com.dp777.dp777app.loginactivity.LoginWithMpinActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import network.ApiClient;
import prefs.PrefsHelper;
import requests.RequestUtils;

import app.dispatch.Reply;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The continue buttons of registration, and the callback of their requests. Code 1
 * (RegistrationFragment; mobile, user name): checks the MPIN and its confirmation and asks for the
 * registration OTP, then shows OtpFragment. Code 2 (OtpFragment; user name, MPIN): registers with
 * the typed OTP, stores the session and opens the MPIN login.
 */
public final class MpinSubmitListener implements View.OnClickListener, Callback<JsonObject> {
    public final Fragment fragment;
    public final String first;
    public final String second;
    public final int code;
    /**
     * Created in onClick and dismissed in the callbacks, so the callbacks rely on onClick having
     * run first.
     */
    private LoadingDialog progress;
    /**
     * Saved in onClick for code 1 so that onResponse can put it into the OtpFragment arguments.
     */
    private String mpin;

    public MpinSubmitListener(Fragment fragment, String first, String second, int code) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // Every request carries env_type, app_key and device_id in addition to the step's own
        // fields.
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("app_key", PrefsHelper.getPref(activity, "appKey"));
        params.addProperty("device_id", PrefsHelper.getPref(activity, ""));
        if (code == 1) {
            RegistrationFragment screen = (RegistrationFragment) fragment;
            // For code 1 the MPIN is read from mobileInput and its confirmation from
            // userNameInput.
            mpin = screen.mobileInput.getText().toString();
            // Input shorter than 4 characters, such as "123", is refused before the match check,
            // and no request is sent.
            if (mpin.length() < 4) {
                screen.mobileInput.setError(activity.getString(R.string.error_invalid_mpin));
                return;
            }
            // The two must match exactly, so "1234" against "1234 " is refused.
            if (!mpin.equals(screen.userNameInput.getText().toString())) {
                screen.userNameInput.setError(activity.getString(R.string.error_mpin_mismatch));
                return;
            }
            // In code 1 first holds the mobile number; second is used only later, as the user name
            // passed to OtpFragment.
            params.addProperty("mobile", first);
        } else {
            OtpFragment screen = (OtpFragment) fragment;
            // Only empty input stops here; any non-empty OTP is sent.
            if (screen.otpInput.getText().length() == 0) {
                screen.otpInput.setError(activity.getString(R.string.wrong_otp));
                return;
            }
            params.addProperty("mobile", screen.mobile);
            params.addProperty("user_name", first);
            params.addProperty("mpin", second);
            params.addProperty("otp", screen.otpInput.getText().toString());
        }
        progress = new LoadingDialog(11, false);
        progress.show(activity);
        // The signature is computed over the finished params string, so params must be complete
        // before this line.
        String timestamp = RequestUtils.timestamp(1000L);
        String signature = RequestSigner.sign(timestamp, params.toString());
        (code == 1 ? ApiClient.getInstance(activity).api.requestRegisterOtp(timestamp, signature, params)
                : ApiClient.getInstance(activity).api.register(timestamp, signature, params)).enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // When Reply.failed returns true, the method stops right away, before the dismiss below.
        if (Reply.failed(this, call, response)) {
            return;
        }
        progress.dismiss();
        FragmentActivity activity = fragment.getActivity();
        JsonObject reply = response.body();
        // Any status other than "true" goes to an alert with the reply's status as the second
        // argument, so "false" shows as "Alert".
        String status = reply.get("status").getAsString();
        if (!status.equals("true")) {
            new ActionTarget(reply.get("msg").getAsString(), status).show(activity);
        } else if (code == 1) {
            Bundle args = new Bundle();
            args.putString("mobile", first);
            args.putString("user_name", second);
            args.putString("mpin", mpin);
            // The OTP from the reply joins the mobile, user name and MPIN in the arguments.
            args.putString("otp", reply.get("otp").getAsString());
            OtpFragment otpFragment = new OtpFragment();
            otpFragment.setArguments(args);
            // The OTP step replaces the registration fragment in the same container, using the
            // parent's fragment manager.
            fragment.getParentFragmentManager().beginTransaction()
                    .replace(R.id.registration_container, otpFragment).commit();
        } else {
            // Stores the session fields from the register reply before leaving the screen.
            PrefsHelper.putString(activity, "usermobile", reply.get("mobile").getAsString());
            PrefsHelper.putString(activity, "uniqueToken", reply.get("unique_token").getAsString());
            PrefsHelper.putString(activity, "userName", reply.get("user_name").getAsString());
            PrefsHelper.putString(activity, "jwt_token", reply.get("token").getAsString());
            PrefsHelper.putString(activity, "refresh_token", reply.get("refresh_token").getAsString());
            activity.startActivity(new Intent(activity, LoginWithMpinActivity.class));
            // Finishing the activity takes the registration screen out of the back stack.
            activity.finish();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Only closes the progress dialog; no message is shown.
        progress.dismiss();
    }
}
