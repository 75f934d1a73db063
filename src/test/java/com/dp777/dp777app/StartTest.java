/*
 * Robolectric tests of the launch path against the test backend. The splash screen fetches and
 * stores the app key, then routes to LoginActivity without a stored uniqueToken and to
 * LoginWithMpinActivity with one. A missing required permission makes the splash open the
 * permission screen. PermissionActivity either shows its settings section after a denial, or goes
 * straight to login when everything is granted.
 */
package com.dp777.dp777app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dp777.dp777app.loginactivity.LoginActivity;
import com.dp777.dp777app.loginactivity.LoginWithMpinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTestBase {
    /**
     * The same application object backs the prefs and the started-activity queue that every test
     * reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void grantAll() {
        shadowOf(app).grantPermissions(SplashLayout.REQUIRED_PERMISSIONS);
    }


    @Test
    public void splashStoresDecodedAppKeyAndRoutesByStoredToken() {
        grantAll();
        SplashLayout splash = Robolectric.setupActivity(SplashLayout.class);
        waitFor(splash::isFinishing);
        // The key that the server holds is what ends up in prefs under appKey.
        assertEquals(server.appKey, PrefsHelper.getString(app, "appKey"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Only the stored uniqueToken differs from the first run, and it alone switches the route
        // to the MPIN login.
        PrefsHelper.putString(app, "uniqueToken", "token-1");
        SplashLayout again = Robolectric.setupActivity(SplashLayout.class);
        waitFor(again::isFinishing);
        assertEquals(LoginWithMpinActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWithMissingPermissionOpensPermissionScreen() {
        // Granting just RECORD_AUDIO, rather than the full REQUIRED_PERMISSIONS set, is what sends
        // the splash to the permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SplashLayout splash = Robolectric.setupActivity(SplashLayout.class);
        // The app key is still fetched while permissions are missing.
        waitFor(() -> PrefsHelper.getString(app, "appKey") != null);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Unlike the normal route, the splash stays open behind the permission screen.
        assertEquals(false, splash.isFinishing());
    }

    @Test
    public void permissionDenialShowsSettingsSection() {
        ActivityController<PermissionActivity> controller =
                Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity activity = controller.get();
        // Setting up the activity already requests RECORD_AUDIO as the first permission.
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A result of -1, PackageManager.PERMISSION_DENIED, plays the user refusing.
        activity.onRequestPermissionsResult(100, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {-1});
        assertEquals(View.GONE, activity.layoutPrompt.getVisibility());
        assertEquals(View.VISIBLE, activity.layoutSettings.getVisibility());
    }

    @Test
    public void permissionScreenWithAllGrantedOpensLogin() {
        grantAll();
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals(true, activity.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
