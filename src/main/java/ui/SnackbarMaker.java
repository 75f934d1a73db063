/*
 * A static helper that wraps Snackbar.make with LENGTH_LONG; the private constructor stops it from
 * being instantiated.
 */
package ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Builds the app's snackbar: the text under the given view's screen, shown for a long time. */
public final class SnackbarMaker {
    private SnackbarMaker() {
    }

    public static Snackbar make(View view, CharSequence text) {
        return Snackbar.make(view, text, Snackbar.LENGTH_LONG);
    }
}
