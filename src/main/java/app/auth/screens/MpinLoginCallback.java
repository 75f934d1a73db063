/*
 * Handles replies for the mPin screen: kind 0 for pin verification and any other kind for a
 * recovery OTP request. Kind 0 opens MainActivity on success and shows the server message on a
 * rejected pin. On HTTP 401 it refreshes the session or returns to LoginActivity, and on other
 * HTTP errors it shows the error body. The other kind opens RecoverMpinLogin with the returned
 * otp. Every path dismisses the given LoadingDialog first.
 */
package app.auth.screens;

import actions.DialogAction;

import app.dispatch.HistoryCallback;
import app.dispatch.LoadingDialog;

import android.content.Intent;

import com.dp777.dp777app.dashbord.MainActivity;
import com.dp777.dp777app.loginactivity.LoginActivity;
import com.dp777.dp777app.loginactivity.LoginWithMpinActivity;
import com.dp777.dp777app.loginactivity.RecoverMpinLogin;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import actions.ActionTarget;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiClient;
import app.network.ApiService;
import prefs.PrefsHelper;
import requests.RequestUtils;
import com.dp777.dp777app.R;

public final class MpinLoginCallback implements Callback {
    public final int kind;
    public final String mobile;
    public final LoadingDialog progress;
    public final LoginWithMpinActivity activity;

    public MpinLoginCallback(LoginWithMpinActivity activity, LoadingDialog progress, String mobile, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.progress = progress;
        this.mobile = mobile;
    }
    @Override
    public final void onFailure(Call  call, Throwable t) {
        switch (kind) {
            case 0:
                progress.dismiss();
                break;
            default:
                progress.dismiss();
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (kind) {
            case 0:
                progress.dismiss();

                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        try {

                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            // getBoolean accepts a JSON boolean or the strings "true" and "false".
                            // A missing status throws and is caught below, leaving the user on
                            // this screen with no message.
                            if (jsonObject.getBoolean("status")) {

                                // Stores whatever value the caller passed as mobile under the mPin
                                // key before opening the dashboard.
                                PrefsHelper.putString(activity,"mPin", mobile);

                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                                activity.finish();

                            }   else {

                                ActionTarget successDialog = new ActionTarget(activity.getString(R.string.title_alert),
                                        jsonObject.getString("msg"));
                                successDialog.show (activity);
                                successDialog.callback = new DialogAction(14, successDialog);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {

                    int statusCode = response.code();
                    // This stays "Unknown error" when there is no error body or reading it throws.
                    // The body is read only once here, because an OkHttp body can be consumed only
                    // once.
                    String errorMsg = "Unknown error";

                    try {
                        if (response.errorBody() != null) {
                            errorMsg = response.errorBody().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (statusCode == 401) {
                        // Unauthorized: refresh the session if a refresh token is stored

                        String refreshToken = PrefsHelper.getString(activity,"refresh_token");

                        if (refreshToken != null) {

                            JsonObject params1 = new JsonObject();

                            params1.addProperty("refresh_token", refreshToken);

                            String requestBody = params1.toString();

                            String timestamp1 = RequestUtils.timestamp(1000L);
                            // Signed over the serialised text of params1, the same way the
                            // recovery request is signed.
                            String signature = RequestSigner.sign(timestamp1, requestBody);

                            ApiService service1 = ApiClient.getInstance(activity).api;
                            Call<JsonObject> call1 = service1.refreshToken(timestamp1, signature, params1);

                            // HistoryCallback takes the refresh reply with code 20 and the same
                            // mobile.
                            call1.enqueue(new HistoryCallback(
                                    activity,
                                    20,
                                    mobile
                            ));

                        } else {

                            Intent intent = new Intent(activity, LoginActivity.class);
                            // CLEAR_TASK together with NEW_TASK empties the back stack, so the
                            // user cannot navigate back into the mPin screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            activity.finish();
                        }

                    }   else {

                        // For example, a 500 reply shows "Error 500" with the raw error body as
                        // the message.
                        ActionTarget errordialog = new ActionTarget("Error " + statusCode , errorMsg);
                        errordialog.show (activity);
                    }
                }
                break;
            default:
                JSONObject object;
                progress.dismiss();
                // A missing body ends handling quietly, since the dialog is already dismissed.
                if (response.body() == null) {
                    break;
                }
                try {
                    object = new JSONObject(response.body().toString());
                    // Here status is compared as text, unlike the boolean read in kind 0. Only
                    // "true" moves on, and it finishes this activity.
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
