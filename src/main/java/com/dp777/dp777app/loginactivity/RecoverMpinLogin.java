/*
 * Resets a forgotten MPIN in two steps. The typed OTP is first compared on the device with the
 * expected one. Only a match, with an MPIN of at least four characters, sends the signed reset
 * request, whose reply CallbackHub code 21 handles. The expected OTP starts as the intent extra
 * and is replaced by each successful resend, which comes back through this activity's own
 * onResponse. startTimer disables the resend view on every call but creates the countdown only
 * once per activity, guarded by timerStarted; updateTimerText formats remainingMillis.
 */
package com.dp777.dp777app.loginactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.screens.OtpCountdownTimer;
import app.dispatch.CallbackHub;
import app.dispatch.LoadingDialog;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import network.ApiClient;
import prefs.PrefsHelper;
import requests.RequestUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Resets the MPIN with the OTP sent to {@code mobile} (extras "mobile" and "otp"); CallbackHub 21
 * stores the new session. The OTP can be sent again once the 4-minute timer has run out.
 */
public class RecoverMpinLogin extends AppCompatActivity implements Callback<JsonObject> {
    public EditText otpInput, mpinInput;
    public TextView timerText;
    public View resendLayout;
    public String mobile, otp;
    public boolean timerStarted;
    public long remainingMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_mpin);
        otpInput = findViewById(R.id.recover_otp_input);
        mpinInput = findViewById(R.id.recover_mpin_input);
        timerText = findViewById(R.id.recover_timer_text);
        resendLayout = findViewById(R.id.recover_resend_layout);
        mobile = getIntent().getStringExtra("mobile");
        otp = getIntent().getStringExtra("otp");
        findViewById(R.id.recover_submit_button).setOnClickListener(v -> resetMpin());
        resendLayout.setOnClickListener(v -> resendOtp());
        startTimer();
    }

    private void resetMpin() {
        // The check is an exact string match, so stray spaces in the typed OTP fail it. A null
        // expected OTP (no extra and no successful resend yet) fails every input.
        if (!otpInput.getText().toString().equals(otp)) {
            otpInput.setError(getString(R.string.wrong_otp));
            return;
        }
        // Only the length is checked here: any four or more characters pass.
        if (mpinInput.getText().length() < 4) {
            mpinInput.setError(getString(R.string.error_invalid_mpin));
            return;
        }
        LoadingDialog loader = new LoadingDialog(11, false);
        loader.show(this);
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("app_key", PrefsHelper.getPref(this, "appKey"));
        params.addProperty("mobile", mobile);
        params.addProperty("otp", otp);
        params.addProperty("mpin", mpinInput.getText().toString());
        // The signature covers the timestamp and the params JSON exactly as built above, so a
        // property added after this point would be sent but not signed.
        String timestamp = RequestUtils.timestamp(1000L);
        ApiClient.getInstance(this).api
                .resetMpin(timestamp, RequestSigner.sign(timestamp, params.toString()), params)
                .enqueue(new CallbackHub(this, 21, loader));
    }

    /** The request of a new OTP for the registered {@code mobile}; its reply holds the OTP. */
    public static Call<JsonObject> requestOtp(Context context, String mobile) {
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("app_key", PrefsHelper.getPref(context, "appKey"));
        params.addProperty("device_id", PrefsHelper.getPref(context, ""));
        params.addProperty("mobile", mobile);
        String timestamp = RequestUtils.timestamp(1000L);
        return ApiClient.getInstance(context).api
                .requestRecoveryOtp(timestamp, RequestSigner.sign(timestamp, params.toString()), params);
    }

    private void resendOtp() {
        // The resend's reply goes to this activity's onResponse, which swaps in the new OTP; the
        // timer call runs at once, before any reply arrives.
        requestOtp(this, mobile).enqueue(this);
        startTimer();
    }

    private void startTimer() {
        resendLayout.setEnabled(false);
        // Only the first call creates a countdown of 4 × 60 × 1000 = 240000 ms; later calls only
        // disable the resend view again.
        if (!timerStarted) {
            timerStarted = true;
            new OtpCountdownTimer(this, 4 * 60 * 1000, 1).start();
        }
    }

    public static void updateTimerText(RecoverMpinLogin activity) {
        // Whole seconds, rounded down: 125900 ms gives 125 s, shown as 02:05 (125 / 60 = 2, 125 %
        // 60 = 5).
        long seconds = activity.remainingMillis / 1000;
        activity.timerText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    /** The resent OTP replaces the one the typed OTP is checked against. */
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject reply = response.body();
        // A reply without a "true" status keeps the previous OTP, so the earlier code stays the
        // one the typed OTP must match.
        if (reply != null && reply.get("status").getAsString().equals("true")) {
            otp = reply.get("otp").getAsString();
        }
    }

    /**
     * A failed resend is ignored: the old OTP stays expected and the resend view stays as
     * startTimer left it.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
