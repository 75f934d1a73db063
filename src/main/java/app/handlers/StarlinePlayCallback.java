package app.handlers;

import com.google.gson.JsonObject;
import com.dp777.dp777app.starline.StarlinePlayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsHelper;
import app.dispatch.Reply;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import data.GameDataStore;
import actions.ActionTarget;
import app.dispatch.LoadingDialog;

// Retrofit callback for the Starline play screen: mode 0 refreshes the wallet amount,
// 2 handles the placed bids, any other mode stores the bid limits and the date sent by the server.
public final class StarlinePlayCallback implements Callback {

    public final int mode;
    public final StarlinePlayActivity activity;
    /** The progress shown while the bids are placed (mode 2). */
    public final LoadingDialog progress;

    public StarlinePlayCallback(StarlinePlayActivity activity, int mode) {
        this(activity, mode, null);
    }

    public StarlinePlayCallback(StarlinePlayActivity activity, int mode, LoadingDialog progress) {
        this.mode = mode;
        this.activity = activity;
        this.progress = progress;
    }

    /**
     * A failed call is ignored. The wallet label and the stored limits keep their previous values.
     * Placing bids (mode 2) only closes its progress.
     */
    @Override
    public void onFailure(Call call, Throwable throwable) {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (Reply.failed(this, call, response)) {
            return;
        }
        switch (mode) {
            case 0: {
                StarlinePlayActivity starlinePlayActivity = activity;
                try {
                    JSONObject json = new JSONObject(((JsonObject) response.body()).toString());
                    if (json.getString("status").equals("true")) {
                        PrefsHelper.putString(starlinePlayActivity, "wallet_amt", json.getString("wallet_amt"));
                        starlinePlayActivity.footerView.setText(PrefsHelper.getString(starlinePlayActivity, "wallet_amt"));
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2:
                progress.dismiss();
                try {
                    // Placed: the slip is cleared and the lowered wallet shown.
                    JSONObject placed = new JSONObject(((JsonObject) response.body()).toString());
                    if (placed.getString("status").equals("true")) {
                        PrefsHelper.putString(activity, "wallet_amt", placed.getString("wallet_amt"));
                        activity.footerView.setText(placed.getString("wallet_amt"));
                        activity.bids.clear();
                        activity.bidAdapter.notifyDataSetChanged();
                        if (activity.digitAdapter != null) {
                            activity.digitAdapter.notifyDataSetChanged();
                        }
                        activity.updateTotals();
                    }
                    new ActionTarget(placed.getString("msg"), placed.getString("status")).show(activity);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default: {
                StarlinePlayActivity playActivity = activity;
                try {
                    // The keys are stored one by one. If a later key is missing, the JSONException
                    // comes after the earlier values were already saved.
                    JSONObject limitsResponse = new JSONObject(((JsonObject) response.body()).toString());
                    if (limitsResponse.getString("status").equals("true")) {
                        PrefsHelper.putString(playActivity, "minbitpoint", limitsResponse.getString("min_bid_amount"));
                        PrefsHelper.putString(playActivity, "maxbitpoint", limitsResponse.getString("max_bid_amount"));
                        // newDate is static, so every reader of GameDataStore sees this value,
                        // not just this activity. Any status other than "true" leaves the previous
                        // date in place.
                        GameDataStore.newDate = limitsResponse.getString("new_date");
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
