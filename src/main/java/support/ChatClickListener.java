/*
 * Handles the chat screen's two buttons, picked by code. The send button posts the trimmed message
 * on the activity's ticket as a signed request. The reply goes to TicketsCallback code 1.
 */
package support;

import android.view.View;

import com.dp777.dp777app.apppages.ChatActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import network.ApiClient;

import prefs.PrefsHelper;

import requests.RequestUtils;

/** The chat screen's buttons: 0 back, 1 send the typed message on the ticket. */
public final class ChatClickListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final int code;

    public ChatClickListener(ChatActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Only code 0 goes back. Every other code sends.
        if (code == 0) {
            activity.onBackPressed();
            return;
        }
        String message = activity.messageInput.getText().toString().trim();
        // An empty message is dropped without any error shown and without a request.
        if (message.isEmpty()) {
            return;
        }
        JsonObject requestParams = RequestUtils.paramsOf("env_type", "Prod");
        // Reads the same session values as PrefsHelper.getPref, with "" when unset.
        requestParams.addProperty("app_key", PrefsHelper.getPrefs(activity).getString("appKey", ""));
        requestParams.addProperty("unique_token", PrefsHelper.getPrefs(activity).getString("uniqueToken", ""));
        requestParams.addProperty("ticket_id", activity.ticketId);
        requestParams.addProperty("message", message);
        String timestamp = RequestUtils.timestamp(1000L);
        // Signs the body's text exactly as built. Adding a property after this line would make the
        // signature not match the body.
        String signature = RequestSigner.sign(timestamp, requestParams.toString());
        ApiClient.getInstance(activity).api.sendTicketMessage(timestamp, signature, requestParams)
                .enqueue(new TicketsCallback(activity, 1));
    }
}
