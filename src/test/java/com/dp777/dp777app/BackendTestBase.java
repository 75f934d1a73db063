package com.dp777.dp777app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Context;

import backend.Accounts;
import backend.BackendServer;

import org.robolectric.RuntimeEnvironment;

import prefs.PrefsHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** Starts the backend stand-in on a free loopback port and points the app at it. */
public abstract class BackendTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("backend.url", server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Registers a user with 1000 points on the stand-in and stores the session that a login
     * leaves in the app's prefs, as if the user had signed in with MPIN 1234.
     */
    protected Accounts.User signIn() {
        Accounts.User user = server.accounts.register("9876543210", "Test User", "1234");
        server.accounts.move(user, 1000, "Opening balance");
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putString(app, "appKey", server.appKey);
        PrefsHelper.putString(app, "usermobile", user.mobile);
        PrefsHelper.putString(app, "userName", user.name);
        PrefsHelper.putString(app, "uniqueToken", user.uniqueToken);
        PrefsHelper.putString(app, "jwt_token", user.token);
        PrefsHelper.putString(app, "refresh_token", user.refreshToken);
        PrefsHelper.putString(app, "mPin", user.mpin);
        return user;
    }

    /** Runs the main looper, where Retrofit delivers replies, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
