/*
 * Shows the splash layout and, after 100 ms, runs SplashRunnable with code 27 and this activity.
 * navigateNext routes onward. Any missing permission opens PermissionActivity; otherwise the user
 * goes to LoginActivity or LoginWithMpinActivity, depending on whether a unique token is stored.
 */
package com.dp777.dp777app;

import tasks.SplashRunnable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.dp777.dp777app.loginactivity.LoginActivity;
import com.dp777.dp777app.loginactivity.LoginWithMpinActivity;

import prefs.PrefsHelper;

public class SplashLayout extends AppCompatActivity {
    public final String appVersion = "1";
    /**
     * Same three permissions as PermissionActivity's list; the two are checked separately, so a
     * change to one needs the same change in the other.
     */
    public static final String[] REQUIRED_PERMISSIONS =
            new String[] {
                "android.permission.RECORD_AUDIO",
                "android.permission.CALL_PHONE",
                "android.permission.POST_NOTIFICATIONS"
            };

    public static void navigateNext(SplashLayout splashLayout) {
        String[] permissions = REQUIRED_PERMISSIONS;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (ContextCompat.checkSelfPermission(splashLayout, permission) != PackageManager.PERMISSION_GRANTED) {
                // On this path the splash is not finished and stays beneath PermissionActivity;
                // only the login paths call finish.
                splashLayout.startActivity(new Intent(splashLayout, PermissionActivity.class));
                return;
            }
        }
        SharedPreferences prefs = PrefsHelper.getPrefs(splashLayout);
        Intent intent = prefs.getString("uniqueToken", "").isEmpty()
                ? new Intent(splashLayout, LoginActivity.class)
                : new Intent(splashLayout, LoginWithMpinActivity.class);
        splashLayout.startActivity(intent);
        splashLayout.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        PrefsHelper.getPrefs(this).getString("uniqueToken", "");
        // A no-argument Handler binds to the calling thread's looper, here the main thread, so the
        // runnable runs on the UI thread after the 100 ms delay.
        new Handler().postDelayed(new SplashRunnable(27, this), 100);
    }
}
