/*
 * Handles a tap in the contact-admin dialog. It closes the dialog, reads the admin number stored
 * under "adminmobile" at the moment of the tap, and starts one of two intents for that number.
 */
package listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dispatch.DialogHolder;

import com.dp777.dp777app.point.activity.WithdrawFundActivity;

import prefs.PrefsHelper;

/** The contact-admin dialog's choices: 0 WhatsApp, 1 a phone call, to the admin's number. */
public final class ImageClickListener implements View.OnClickListener {
    public final DialogHolder holder;
    public final WithdrawFundActivity activity;
    public final int mode;

    public ImageClickListener(DialogHolder holder, WithdrawFundActivity activity, int mode) {
        this.holder = holder;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ((Dialog) holder.dialog).dismiss();
        // Read at tap time, so a number stored later is used. It is "" when no number is stored.
        String mobile = PrefsHelper.getPref(activity, "adminmobile");
        // Any mode other than 0 takes the dial branch. ACTION_DIAL opens the dialer with the
        // number filled in; it does not place the call.
        activity.startActivity(mode == 0
                ? new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + mobile))
                : new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }
}
