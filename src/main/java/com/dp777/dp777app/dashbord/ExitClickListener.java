/*
 * Handles a dialog button by its code; only code 2 does anything.
 */
package com.dp777.dp777app.dashbord;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The exit dialog's button handler: code 2 is the "yes" of MainActivity's exit dialog, which
 * closes the app.
 */
public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final int code;
    public final Object target;

    public ExitClickListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 2:
                ((Activity) target).finishAffinity();
                break;
        }
    }
}
