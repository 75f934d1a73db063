/*
 * Handles replies to three network calls for the play screen, chosen by mode. Reply.failed runs
 * first and ends handling when it reports failure, and onFailure does nothing in any mode. Mode 0
 * stores the returned wallet amount and shows it in totalLabel, mode 1 leaves the screen when
 * status is "2", and any other mode stores the min and max bid amounts and puts new_date in
 * GameDataStore.newDate for the confirm dialog title.
 */
package app.obdenor.ui;

import com.google.gson.JsonObject;
import com.dp777.dp777app.obdenor.ObdeNorPlayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.Reply;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import prefs.PrefsHelper;

import data.GameDataStore;

public final class PlayActivityCallback implements Callback {
    public final int mode;
    public final ObdeNorPlayActivity activity;

    public PlayActivityCallback(ObdeNorPlayActivity obdeNorPlayActivity, int mode) {
        this.mode = mode;
        this.activity = obdeNorPlayActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // A network failure changes nothing, so the screen keeps its last wallet, limits and date.
        switch (mode) {
            case 0, 1, 2:
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (Reply.failed(this, call, response)) {
            return;
        }
        switch (mode) {
            case 0:
                try {
                    JSONObject jSONObject = new JSONObject(((JsonObject) response.body()).toString());
                    if (jSONObject.getString("status").equals("true")) {
                        PrefsHelper.putString(activity, "wallet_amt", jSONObject.getString("wallet_amt"));
                        activity.totalLabel.setText(PrefsHelper.getString(activity, "wallet_amt"));
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    // A reply that is not such JSON is skipped.
                    e.printStackTrace();
                    return;
                }
            case 1:
                try {
                    // Only status "2" closes the screen; any other status leaves it open, and a
                    // reply without status throws and is caught below.
                    if (new JSONObject(((JsonObject) response.body()).toString()).getString("status").equals("2")) {
                        activity.onBackPressed();
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    JSONObject jSONObject2 = new JSONObject(((JsonObject) response.body()).toString());
                    if (jSONObject2.getString("status").equals("true")) {
                        // Stored as strings under keys of the same names that PlayActionListener
                        // parses with Integer.parseInt for its points range check.
                        PrefsHelper.putString(activity, "minbitpoint", jSONObject2.getString("min_bid_amount"));
                        PrefsHelper.putString(activity, "maxbitpoint", jSONObject2.getString("max_bid_amount"));
                        GameDataStore.newDate = jSONObject2.getString("new_date");
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }
}
