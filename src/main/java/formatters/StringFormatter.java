/*
 * Builds the validation messages the play screens show. Resource strings and stored values are
 * appended in order to a shared StringBuilder, and the last call sets the finished text as a
 * field's error.
 */
package formatters;

import android.content.Context;
import android.widget.TextView;

import prefs.PrefsHelper;

import requests.RequestUtils;

/** Builds the play screens' messages from string resources and stored values. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /**
     * Appends the resource text, then the suffix, so several calls chain into one message.
     */
    public static void appendString(Context context, int resId, StringBuilder builder, String suffix) {
        builder.append(context.getResources().getString(resId));
        builder.append(suffix);
    }

    public static void showError(Context context, int resId, TextView view) {
        // Shows the resource text as the field's error; the field's input is left as it is.
        view.setError(context.getResources().getString(resId));
    }

    /** Appends the stored value (or "") and the suffix. */
    public static void appendPref(Context context, String key, StringBuilder builder, String suffix) {
        RequestUtils.appendPref(PrefsHelper.getPrefs(context), key, "", builder, suffix);
    }

    /** Appends the stored value (or "") and shows the message as the view's error. */
    public static void appendPrefAndSetError(Context context, String key, StringBuilder builder, TextView view) {
        // Meant as the last step of a message chain, as in BidPlacer.pointsValid.
        RequestUtils.appendPrefAndSetError(PrefsHelper.getPrefs(context), key, "", builder, view);
    }

    /**
     * Plain concatenation, so a null part appears as "null".
     */
    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
