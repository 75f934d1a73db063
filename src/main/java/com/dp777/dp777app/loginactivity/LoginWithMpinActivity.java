/*
 * Sets up the MPIN screen and sends a typed MPIN to verify_mpin. The text watcher and the submit
 * and forgot buttons each get this activity. verifyMpin shows a progress dialog, builds and signs
 * the body from stored preferences, and leaves the reply to MpinLoginCallback code 0.
 */
package com.dp777.dp777app.loginactivity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.screens.MpinClickListener;
import app.auth.screens.MpinLoginCallback;
import app.dispatch.LoadingDialog;
import app.handlers.ResultTextWatcher;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import network.ApiClient;
import prefs.PrefsHelper;
import requests.RequestUtils;

/** Login with the 4-digit MPIN of the stored user. */
public class LoginWithMpinActivity extends AppCompatActivity {
    public EditText pinInput;
    /** The MPIN length at which the typed MPIN is verified. */
    public int maxAttempts = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mpin);
        pinInput = findViewById(R.id.pin_input);
        pinInput.addTextChangedListener(new ResultTextWatcher(this, 5));
        findViewById(R.id.submit_button).setOnClickListener(new MpinClickListener(this, 0));
        findViewById(R.id.forgot_mpin).setOnClickListener(new MpinClickListener(this, 1));
    }

    /**
     * Sends the MPIN of the stored session with its access token; MpinLoginCallback 0 opens the
     * home screen, or refreshes the token when the server answers 401.
     */
    public void verifyMpin(String pin) {
        // The progress dialog is shown before the call and passed to the callback, which must
        // close it, because mode 11 cannot be dismissed by the user.
        LoadingDialog loader = new LoadingDialog(11, false);
        loader.show(this);
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("app_key", PrefsHelper.getPref(this, "appKey"));
        params.addProperty("unique_token", PrefsHelper.getPref(this, "uniqueToken"));
        params.addProperty("token", PrefsHelper.getPref(this, "jwt_token"));
        params.addProperty("mpin", pin);
        // The same timestamp goes into the ts header and into sign, so both must come from this
        // one variable.
        String timestamp = RequestUtils.timestamp(1000L);
        // sign takes params.toString() after every property has been added, and the body sent is
        // that same object, so the signature matches what is posted.
        ApiClient.getInstance(this).api
                .verifyMpin(timestamp, RequestSigner.sign(timestamp, params.toString()), params)
                .enqueue(new MpinLoginCallback(this, loader, pin, 0));
    }
}
