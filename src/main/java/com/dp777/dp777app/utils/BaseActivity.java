/*
 * Gives every screen a main-thread handler and a runnable that, when run, opens MPIN login in a
 * cleared task and finishes the screen. onDestroy drops any pending run, so a destroyed screen
 * never starts login afterwards.
 */
package com.dp777.dp777app.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dp777.dp777app.loginactivity.LoginWithMpinActivity;

/**
 * The app's activities' base. A screen that posts {@link #timeoutRunnable} on
 * {@link #timeoutHandler} ends the session when it runs: the user is sent back to MPIN login.
 */
public class BaseActivity extends AppCompatActivity {
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutRunnable = () -> {
        Intent intent = new Intent(this, LoginWithMpinActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; with both, login is left as the
        // task's only screen, so Back cannot return to the expired one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    };

    @Override
    protected void onDestroy() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }
}
