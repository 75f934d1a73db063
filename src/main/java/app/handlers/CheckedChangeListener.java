/*
 * Saves a lobby's notification switch to the shared preferences each time it is flipped.
 */
package app.handlers;

import android.app.Activity;
import android.widget.CompoundButton;

import prefs.PrefsHelper;

/**
 * A lobby's notification switch: 0 the Starline lobby, 1 the jackpot lobby. It stores the
 * switch as an int (1 on, 0 off), which the lobby reads back when it opens.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final int code;

    public CheckedChangeListener(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Every code other than 0 uses the jackpot key.
        String key = code == 0 ? "starline_notification" : "jackpot_notification";
        // apply writes in the background and returns at once. The value is an int, so readers must
        // use getInt.
        PrefsHelper.getPrefs(activity).edit().putInt(key, isChecked ? 1 : 0).apply();
    }
}
