package app.dispatch;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/** A backend reply read as org.json, as the Retrofit callbacks read it. */
public final class Reply {
    /** Handles a reply; {@code ok} when its status is "true". */
    public interface Handler {
        void handle(JSONObject reply, boolean ok) throws JSONException;
    }

    private Reply() {
    }

    /**
     * Hands the reply body to {@code handler}. No body (an error status) or a body that is not such
     * a reply is skipped.
     */
    public static void read(JsonObject body, Handler handler) {
        if (body == null) {
            return;
        }
        try {
            JSONObject reply = new JSONObject(body.toString());
            handler.handle(reply, reply.getString("status").equals("true"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
