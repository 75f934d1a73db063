/*
 * Handles the two Retrofit replies of the login screen, with kind choosing the branch. Kind 0
 * checks a mobile number and either starts a further loading step or opens UserNameActivity. Kind
 * 1 takes a recovery reply and opens RecoverMpinLogin with the returned otp. Both kinds dismiss
 * the screen's LoadingDialog once the reply is handled or the call fails.
 */
package app.auth.screens;

import app.dispatch.ApiCallback;
import app.dispatch.LoadingDialog;

import android.content.Intent;

import com.dp777.dp777app.loginactivity.LoginActivity;
import com.dp777.dp777app.loginactivity.RecoverMpinLogin;
import com.dp777.dp777app.loginactivity.UserNameActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.Reply;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginResultCallback implements Callback {
    public final int kind;
    public final String mobile;
    public final LoadingDialog progress;
    public final LoginActivity activity;

    /**
     * Picks kind 0. It differs from the other constructor only in parameter order, so swapping the
     * String and dialog arguments selects the other branch.
     */
    public LoginResultCallback(LoginActivity activity, String mobile, LoadingDialog progress) {
        kind = 0;
        this.activity = activity;
        this.mobile = mobile;
        this.progress = progress;
    }

    public LoginResultCallback(LoginActivity activity, LoadingDialog progress, String mobile) {
        kind = 1;
        this.activity = activity;
        this.progress = progress;
        this.mobile = mobile;
    }

    /**
     * On failure both kinds only dismiss the dialog, and nothing is shown to the user.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 0:
                progress.dismiss();
                break;
            case 1:
                progress.dismiss();
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Returns before any parsing when Reply.failed reports true for this response.
        if (Reply.failed(this, call, response)) {
            return;
        }
        switch (kind) {
            case 0:
                JSONObject jsonObject = null;
                try {

                    jsonObject = new JSONObject(response.body().toString());
                    // Status is compared as exact text. "true" starts a new LoadingDialog step
                    // with code 20 and "false" opens UserNameActivity. Any other value does
                    // neither.
                    if (jsonObject.getString("status").equals("true")) {

                        LoadingDialog o = new LoadingDialog(20, false);
                        o.callback = new ApiCallback(this, 20, o);
                        o.show(activity);
                    }
                    if (jsonObject.getString("status").equals("false")) {


                        Intent in = new Intent(activity, UserNameActivity.class);
                        in.putExtra("mobile", mobile);
                        activity.startActivity(in);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs even when getString throws for a missing status, because the
                // JSONException is caught above, so a bad body never leaves the dialog open.
                progress.dismiss();
                break;
            case 1:
                JSONObject object;
                // Kind 1 dismisses before parsing. The activity finishes only on a "true" status,
                // so on any other reply the user stays on this screen.
                progress.dismiss();
                try {
                    object = new JSONObject(response.body().toString());
                    if (object.getString("status").equals("true")) {
                        Intent in = new Intent(activity, RecoverMpinLogin.class);
                        in.putExtra("mobile", mobile);
                        in.putExtra("otp", object.getString("otp"));
                        activity.startActivity(in);
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
