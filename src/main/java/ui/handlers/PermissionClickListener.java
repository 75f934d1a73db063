/*
 * Handles clicks on the permission screen. Action code 0 re-runs the activity's permission check.
 * Other codes open this app's details page in system settings so the user can grant permissions
 * there.
 */
package ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dp777.dp777app.PermissionActivity;

public final class PermissionClickListener implements View.OnClickListener {
    // 0: re-check permissions, anything else: open the app's system settings page
    public final int action;
    public final PermissionActivity activity;

    public PermissionClickListener(PermissionActivity permissionActivity, int action) {
        this.action = action;
        activity = permissionActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.checkPermissions();
                return;
        }
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The package URI points the settings screen at this app, and request code 101 lets the
        // activity recognise the return from settings.
        activity.startActivityForResult(intent, 101);
    }
}
