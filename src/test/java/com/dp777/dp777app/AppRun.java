/*
 * Walks through the app's screens under Robolectric. It starts from the manifest's launcher
 * intent, with the required permissions granted and the test backend from BackendTestBase running.
 * Each screen is built and set up, and its class name is printed. The main looper then runs in 100
 * ms steps until that screen starts another activity, whose intent drives the next round. The walk
 * stops after five screens, or when a screen starts nothing within 50 steps.
 */
package com.dp777.dp777app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: the launcher activity from the manifest, with the permissions
 * granted and the backend stand-in on loopback, following each screen it opens; prints them.
 * Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun extends BackendTestBase {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(SplashLayout.REQUIRED_PERMISSIONS);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Either limit ends the walk: at most five screens, or a null intent when no activity was
        // started.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            Activity activity = Robolectric.buildActivity(
                    classOf(intent.getComponent().getClassName()), intent).setup().get();
            System.out.println("Screen reached: " + activity.getClass().getSimpleName());
            intent = null;
            // Up to 50 rounds, each of 100 ms of looper time (about five simulated seconds), plus
            // a 20 ms real sleep per round so that background reply threads can finish.
            for (int i = 0; i < 50 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(app).getNextStartedActivity();
                sleep();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(String name) {
        try {
            // The class is loaded by the name in the intent's component; an unknown name becomes
            // an IllegalStateException, which fails the run.
            return (Class<Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
