/*
 * Handles replies to requests made from the Starline data screen, with the mode fixed at
 * construction deciding how the JSON body is read. Reply.failed screens each response first, and
 * network failures are ignored. Mode 0 stores the returned wallet amount in preferences and shows
 * it in the subtitle. Every other mode closes the screen when the status is "2".
 */
package app.handlers;

import com.google.gson.JsonObject;
import com.dp777.dp777app.starline.StarlineDataScreen;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsHelper;
import app.dispatch.Reply;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Retrofit callback for the Starline data screen: mode 0 refreshes the wallet amount,
// any other mode leaves the screen when the status is "2".
public final class StarlineDataCallback implements Callback {

    /**
     * 0 refreshes the wallet. Any other value checks the status for "2".
     */
    public final int mode;
    public final StarlineDataScreen screen;

    public StarlineDataCallback(StarlineDataScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    /**
     * A failed call is ignored: no message is shown and the displayed wallet amount stays as it
     * was.
     */
    @Override
    public void onFailure(Call call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        // When Reply.failed returns true, none of the body parsing below runs.
        if (Reply.failed(this, call, response)) {
            return;
        }
        switch (mode) {
            case 0: {
                StarlineDataScreen starlineDataScreen = screen;
                try {
                    // A missing status key throws here; the reply is then skipped.
                    JSONObject json = new JSONObject(((JsonObject) response.body()).toString());
                    if (json.getString("status").equals("true")) {
                        PrefsHelper.putString(starlineDataScreen, "wallet_amt", json.getString("wallet_amt"));
                        // The label reads back the preference just written, so the screen shows
                        // the stored value.
                        starlineDataScreen.subtitleText.setText(PrefsHelper.getString(starlineDataScreen, "wallet_amt"));
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            default:
                try {
                    JSONObject validationResponse = new JSONObject(((JsonObject) response.body()).toString());
                    // Any status other than "2", such as "true", leaves the screen open.
                    if (validationResponse.getString("status").equals("2")) {
                        screen.onBackPressed();
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }
}
