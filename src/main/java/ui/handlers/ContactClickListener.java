/*
 * Handles clicks on the contact screen according to the action code given at construction, using
 * the contact details held in the activity. Code 0 goes back, 1 opens a WhatsApp chat link, 2
 * offers mail apps for a message, and any other code opens the dialer with the phone number.
 */
package ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dp777.dp777app.ContactUsActivity;

public final class ContactClickListener implements View.OnClickListener {
    // 0: back, 1: WhatsApp chat, 2: e-mail, anything else: dial
    public final int action;
    public final ContactUsActivity activity;

    public ContactClickListener(ContactUsActivity contactUsActivity, int action) {
        this.action = action;
        activity = contactUsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // The WhatsApp number is appended to the URL as is, so it must already be a valid
                // query value.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(("https://api.whatsapp.com/send?phone=" + activity.contactWhatsapp))));
                return;
            case 2:
                Intent emailIntent = new Intent("android.intent.action.VIEW");
                // The mailto address lets a mail app fill in the recipient, and the chooser lets
                // the user pick which app handles it.
                emailIntent.setData(Uri.parse("mailto:" + activity.contactEmail));
                activity.startActivity(Intent.createChooser(emailIntent, "E-mail"));
                return;
        }
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still
        // places the call.
        activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + activity.contactPhone)));
    }
}
