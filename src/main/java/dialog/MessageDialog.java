/*
 * Shows a title and a message in a dialog without a title bar, built from dialog_jackpot_message.
 * The close button's ActionClickListener (kind 3) receives this object, which gives it the dialog
 * field.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import app.handlers.ActionClickListener;

import com.dp777.dp777app.R;

/**
 * A message dialog: a title, a message and a close button. The jackpot grid shows a closed game's
 * message with it.
 */
public final class MessageDialog {
    public final String title;
    public final String message;
    /**
     * Null until show runs; each call to show builds a new Dialog and stores it here.
     */
    public Dialog dialog;

    public MessageDialog(String title, String message, String unused) {
        this.title = title;
        this.message = message;
    }

    /** Shows the dialog. */
    public void show(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_jackpot_message);
        ((TextView) dialog.findViewById(R.id.jackpot_message_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.jackpot_message_text)).setText(message);
        dialog.findViewById(R.id.jackpot_message_close).setOnClickListener(new ActionClickListener(3, this));
        dialog.show();
    }
}
