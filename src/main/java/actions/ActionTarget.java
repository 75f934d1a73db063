/*
 * Builds and shows a modal alert whose OK button either passes "true" to the stored callback or
 * closes the alert itself. It keeps the built Dialog so that perform can close the alert later.
 */
package actions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.dp777.dp777app.utils.ResultCallback;

/**
 * An alert with one OK button. A status of "true" or "false" titles it as a success or an
 * alert; any other second argument is shown as the message under the first. OK reports "true"
 * to the callback, or closes the alert when there is none.
 */
public class ActionTarget {
    public final String message;
    public final String status;
    /** A ResultCallback that receives the OK. */
    public Object callback;
    /**
     * Set only by show and null until then, so calling perform before show does nothing.
     */
    public Dialog dialog;

    public ActionTarget(String message, String status) {
        this.message = message;
        this.status = status;
    }

    public void show(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Only the exact strings "true" and "false" count as a status. For example ("Saved",
        // "true") gives the title Success with the message Saved, while ("Error", "Try again")
        // gives the title Error with the message Try again.
        if ("true".equals(status) || "false".equals(status)) {
            builder.setTitle("true".equals(status) ? "Success" : "Alert").setMessage(message);
        } else {
            builder.setTitle(message).setMessage(status);
        }
        // The alert can't be cancelled, so OK is the only way for the user to close it. When a
        // callback is set, the alert stays open unless the callback closes it, as DialogAction
        // code 14 does by calling perform.
        builder.setCancelable(false).setPositiveButton("OK", (d, which) -> {
            if (callback != null) {
                ((ResultCallback) callback).onResult("true");
            } else {
                perform();
            }
        });
        dialog = builder.show();
    }

    /** Closes the alert. */
    public void perform() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
