/*
 * Turns a backend reply from Retrofit's Gson body into org.json and hands it to a handler together
 * with its status flag. A callback can call failed first, to route a reply without a body into its
 * own onFailure, and then call read; read also ignores a null body, so it can be used alone.
 */
package app.dispatch;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/** A backend reply read as org.json, as the Retrofit callbacks read it. */
public final class Reply {
    /** Handles a reply; {@code ok} when its status is "true". */
    public interface Handler {
        void handle(JSONObject reply, boolean ok) throws JSONException;
    }

    private Reply() {
    }

    /**
     * An error status has no body: it is handed to {@code callback}'s onFailure as a failed call.
     * Returns true when it was, so that the caller stops there.
     */
    public static <T> boolean failed(Callback<T> callback, Call<T> call, Response<T> response) {
        if (response.body() != null) {
            return false;
        }
        // The HttpException carries the response, so onFailure can still read its status code.
        callback.onFailure(call, new HttpException(response));
        return true;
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
            // A missing status key, or a JSONException thrown inside the handler, ends in the
            // catch below, so a handler may stop halfway. Any status other than the text "true"
            // gives ok false.
            handler.handle(reply, reply.getString("status").equals("true"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
