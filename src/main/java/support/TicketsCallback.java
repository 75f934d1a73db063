/*
 * Routes a support-screen reply to the screen that sent it, chosen by the code fixed at
 * construction. Code 0 reloads the ticket chat's message list, code 1 clears the chat input and
 * reloads the chat, and any other code clears the idea input. Reply.read hands the parsed body and
 * a success flag to the lambda, so every branch runs only after the request has finished. screen
 * must be of the class that the code expects, or the cast throws. onFailure does nothing, so a
 * transport failure leaves the screen as it was.
 */
package support;

import actions.ActionTarget;

import app.dispatch.Reply;

import com.dp777.dp777app.apppages.ChatActivity;
import com.dp777.dp777app.apppages.SublitIdeaActivity;
import com.google.gson.JsonObject;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The support screens' Retrofit callback, by code: 0 a ticket's messages (ChatActivity), 1 a
 * chat message sent (ChatActivity), 2 an idea submitted (SublitIdeaActivity).
 */
public final class TicketsCallback implements Callback<JsonObject> {
    /**
     * Cast in onResponse to ChatActivity for codes 0 and 1, and to SublitIdeaActivity for every
     * other code.
     */
    public final Object screen;
    public final int code;

    public TicketsCallback(Object screen, int code) {
        this.screen = screen;
        this.code = code;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Reply.read decides success from the body; result is read with getJSONArray and
        // getString, so it is an org.json object.
        Reply.read(response.body(), (result, success) -> {
            switch (code) {
                case 0: {
                    ChatActivity chat = (ChatActivity) screen;
                    if (success) {
                        // The list is replaced by the ticket's messages, oldest first.
                        JSONArray messages = result.getJSONArray("messages");
                        chat.messages.clear();
                        for (int index = 0; index < messages.length(); index++) {
                            chat.messages.add(messages.getJSONObject(index));
                        }
                        chat.messageAdapter.refresh();
                        // Scrolling to size minus one brings the last message, the newest, into
                        // view.
                        chat.messageList.scrollToPosition(chat.messages.size() - 1);
                    }
                    break;
                }
                case 1: {
                    ChatActivity chat = (ChatActivity) screen;
                    if (success) {
                        chat.messageInput.setText("");
                        // Reloading through fetchTickets shows the sent message as it comes back
                        // in the server's list, rather than adding it to the list here.
                        chat.fetchTickets();
                    } else {
                        // A failed send shows the server's msg with the status "false".
                        new ActionTarget(result.getString("msg"), "false").show(chat);
                    }
                    break;
                }
                default: {
                    SublitIdeaActivity idea = (SublitIdeaActivity) screen;
                    if (success) {
                        idea.ideaInput.setText("");
                    }
                    // Both outcomes show the server's msg with the server's own status string,
                    // whereas the chat branch always passes "false".
                    new ActionTarget(result.getString("msg"), result.getString("status")).show(idea);
                    break;
                }
            }
        });
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
