/*
 * Holds one dialog reference, which other code sets and dismisses.
 */
package ui;

import android.app.Dialog;

/** Holds an information dialog; its close button (ActionClickListener 14) dismisses it. */
public final class InfoDialog {
    public Dialog dialog;
}
