package alert;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Stands in for AppCompat's AlertController: its buttons, the negative button's message and its handler. */
public final class AlertDialogController {
    public Object dialog;
    public View positiveButton;
    public View negativeButton;
    public View neutralButton;
    public Message negativeMessage;
    public Handler handler;
}
