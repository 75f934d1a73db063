/*
 * A Runnable posted to a handler, where the code picks the job. Code 27 sends the signed app-key
 * request for the splash screen, and code 28 refreshes the ticket chat and then reposts itself.
 * Any other code does nothing. target must be the screen type that the code expects.
 */
package tasks;

import com.dp777.dp777app.SplashLayout;
import com.dp777.dp777app.apppages.ChatActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import network.ApiClient;

import requests.RequestUtils;

import ui.handlers.AppKeyCallback;

/** Posted work: 27 asks the backend for the app key on the splash screen, 28 refreshes the ticket chat. */
public final class SplashRunnable implements Runnable {
    public final int code;
    public final Object target;

    public SplashRunnable(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void run() {
        switch (code) {
            case 27: {
                SplashLayout splash = (SplashLayout) target;
                JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
                // The same timestamp string is both signed with the JSON body text and sent with
                // the request, so the signature matches what the request carries.
                String timestamp = RequestUtils.timestamp(1000L);
                String signature = RequestSigner.sign(timestamp, params.toString());
                ApiClient.getInstance(splash).api.getAppKey(timestamp, signature, params)
                        .enqueue(new AppKeyCallback(splash));
                break;
            }
            case 28: {
                // ChatActivity's refresh: fetch the ticket's messages, then run again after the delay.
                ChatActivity chat = (ChatActivity) target;
                chat.fetchTickets();
                // Reposting this same object keeps the refresh looping every chat.delay
                // milliseconds, until it is removed from chat.handler.
                chat.handler.postDelayed(this, chat.delay);
                break;
            }
            default:
                break;
        }
    }
}
