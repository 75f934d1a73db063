package com.bumptech.glide;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.handlers.ActionClickListener;

import com.dp777.dp777app.R;

/**
 * The app's own message dialog (filed by the decompiler under a library's package): a title, a
 * message and a close button. The jackpot grid shows a closed game's message with it.
 */
public final class f_2 {
    public final String title;
    public final String message;
    public Dialog a;

    public f_2(String title, String message, String unused) {
        this.title = title;
        this.message = message;
    }

    /** Shows the dialog. */
    public void j(Context context) {
        a = new Dialog(context);
        a.requestWindowFeature(1);
        a.setContentView(R.layout.dialog_jackpot_message);
        ((TextView) a.findViewById(R.id.jackpot_message_title)).setText(title);
        ((TextView) a.findViewById(R.id.jackpot_message_text)).setText(message);
        a.findViewById(R.id.jackpot_message_close).setOnClickListener(new ActionClickListener(3, this));
        a.show();
    }
}
