/*
 * Asks for the audio, phone and notification permissions, then sends the user to login.
 * checkPermissions walks REQUIRED_PERMISSIONS in order and requests only the first missing one
 * under code 100. onResume calls it again, so each return to the foreground moves on to the next
 * missing permission. Once all are granted it opens LoginActivity when no unique token is stored,
 * else LoginWithMpinActivity, and finishes. A refusal under code 100 or 111 swaps the prompt for
 * the settings section, while code 101 re-runs the check.
 */
package com.dp777.dp777app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dp777.dp777app.loginactivity.LoginActivity;
import com.dp777.dp777app.loginactivity.LoginWithMpinActivity;

import java.util.Locale;

import prefs.PrefsHelper;

import ui.handlers.AudioPermissionListener;
import ui.handlers.PermissionClickListener;

public class PermissionActivity extends AppCompatActivity {
    /**
     * Order matters: permissions are requested one at a time in this order.
     */
    public static final String[] REQUIRED_PERMISSIONS =
            new String[] {
                "android.permission.RECORD_AUDIO",
                "android.permission.CALL_PHONE",
                "android.permission.POST_NOTIFICATIONS"
            };

    public RadioButton allowRadio;
    public AppCompatButton continueButton;
    public RadioButton denyRadio;
    public LinearLayout layoutPrompt;
    public LinearLayout layoutRationale;
    public LinearLayout layoutSettings;
    public AppCompatButton skipButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language is applied after super.onCreate but before setContentView, so the inflated
        // layout still picks up that locale.
        String lang = PrefsHelper.getPref(this, "language");
        PrefsHelper.putString(this, "language", lang);
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission);

        allowRadio = (RadioButton) findViewById(R.id.RadioButton_allow);
        denyRadio = (RadioButton) findViewById(R.id.Radiobutton_deny);
        RadioButton notification = (RadioButton) findViewById(R.id.RadioButton_notification);
        layoutSettings = (LinearLayout) findViewById(R.id.sec_settings);
        layoutPrompt = (LinearLayout) findViewById(R.id.rg_permission);
        layoutRationale = (LinearLayout) findViewById(R.id.text_rationale);
        skipButton = (AppCompatButton) findViewById(R.id.button_skip);
        continueButton = (AppCompatButton) findViewById(R.id.button_continue);

        // Start with the prompt visible and the settings section gone.
        LinearLayout linearLayout = this.layoutPrompt;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout2 = this.layoutSettings;
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(View.GONE);
        }

        // The index selects the action: 0 for continue and 1 for skip. The radio listeners
        // likewise use 0 for allow and 1 for deny.
        continueButton.setOnClickListener(new PermissionClickListener(this, 0));
        this.allowRadio.setOnCheckedChangeListener(new AudioPermissionListener(this, 0));
        this.denyRadio.setOnCheckedChangeListener(new AudioPermissionListener(this, 1));
        this.skipButton.setOnClickListener(new PermissionClickListener(this, 1));
    }

    public final void checkPermissions() {
        String[] permissions = REQUIRED_PERMISSIONS;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // Only one permission is requested per pass before returning, so the result handler's
            // grantResults holds a single entry and index 0 is that permission.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] {permission}, 100);
                return;
            }
        }
        // An empty token sends the user to full login, any stored token to MPIN login; finish
        // removes this screen from the back stack.
        SharedPreferences prefs = PrefsHelper.getPrefs(this);
        Intent intent = prefs.getString("uniqueToken", "").isEmpty()
                ? new Intent(this, LoginActivity.class)
                : new Intent(this, LoginWithMpinActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty grantResults, as when a request is interrupted, is treated the same as an
            // explicit denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                this.layoutPrompt.setVisibility(View.GONE);
                this.layoutRationale.setVisibility(View.GONE);
                this.layoutSettings.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == 111) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                this.layoutPrompt.setVisibility(View.GONE);
                this.layoutRationale.setVisibility(View.GONE);
                this.layoutSettings.setVisibility(View.VISIBLE);
            }
        }
        // Code 101 re-runs the whole check, which either requests the next missing permission or
        // navigates on to login.
        if (requestCode == 101) {
            checkPermissions();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Running the check on every resume is what continues the one-at-a-time request loop once
        // each permission dialog is gone.
        checkPermissions();
    }
}
