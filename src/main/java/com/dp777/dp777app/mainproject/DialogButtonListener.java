/*
 * Handles a dialog button tap by its action code. Code 0 only dismisses the holder's dialog; code
 * 1 reports "OPEN" to the holder's callback and code 2 reports "CLOSE", each before dismissing.
 */
package com.dp777.dp777app.mainproject;

import android.app.Dialog;
import android.view.View;

import com.dp777.dp777app.utils.ResultCallback;

import actions.ActionTarget;

public final class DialogButtonListener implements View.OnClickListener {
    public final ActionTarget holder;

    public final int action;

    public DialogButtonListener(ActionTarget holder,int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int i =this.action;
        // Any code other than 0 or 1 takes the CLOSE branch. Every branch ends by dismissing,
        // after the callback where there is one.
        if (i == 0) {
            ((Dialog) this.holder.dialog)
                    .dismiss();
        } else if (i == 1) {
            ((ResultCallback) this.holder.callback)
                .onResult( "OPEN");
            ((Dialog) this.holder.dialog)
                    .dismiss();
        } else {
            ((ResultCallback) this.holder.callback)
                .onResult( "CLOSE");
            ((Dialog) this.holder.dialog)
                    .dismiss();
        }
    }
}
