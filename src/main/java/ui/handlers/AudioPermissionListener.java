/*
 * Reacts to a switch on the permission screen according to the action code fixed at construction.
 * Code 0 asks for microphone access when it is not yet granted. Any other code asks the activity
 * to check its permissions again. The checked state itself is never read.
 */
package ui.handlers;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import com.dp777.dp777app.PermissionActivity;

public final class AudioPermissionListener implements CompoundButton.OnCheckedChangeListener {
    // 0: request the microphone permission if missing, anything else: re-check permissions
    public final int action;
    public final PermissionActivity activity;

    public AudioPermissionListener(PermissionActivity permissionActivity, int action) {
        this.action = action;
        activity = permissionActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (action) {
            case 0:
                // The request is made only while the microphone permission is missing.
                if(ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                    // Request code 111 identifies this request when the activity receives the
                    // permission result.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 111);
                }

                return;
        }

        // Reached for every action other than 0, since case 0 returns first.
        activity.checkPermissions();
    }
}
