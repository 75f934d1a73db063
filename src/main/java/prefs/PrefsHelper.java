/*
 * Gives every caller the same SharedPreferences file and three string helpers. Readers can pick
 * whether an unset key comes back as null or as "".
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one SharedPreferences file, "DP777a", which other code also opens by name. */
public class PrefsHelper {
    public static final String PREFS_NAME = "DP777a";

    /**
     * 0 is Context.MODE_PRIVATE.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0);
    }

    /** The stored value, or null when the key is not set. */
    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    /** The stored value, or "" when the key is not set. */
    public static String getPref(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        getPrefs(context).edit().putString(key, value).apply();
    }
}
