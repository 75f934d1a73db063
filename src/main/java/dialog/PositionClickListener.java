/*
 * Sends the jackpot slip and applies the server's reply. onClick reads the slip and game from the
 * ResultDialog, shows a loading dialog, builds and signs the request, and enqueues this same
 * object as the Retrofit callback, so it later receives onResponse or onFailure. progress is set
 * in onClick and dismissed in both callbacks, so those callbacks rely on onClick having run first.
 */
package dialog;

import android.view.View;

import actions.ActionTarget;

import app.dispatch.LoadingDialog;
import app.dispatch.Reply;

import com.dp777.dp777app.mainproject.GameBid;
import com.dp777.dp777app.obdenor.ObdeNorPlayActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import network.ApiClient;

import prefs.PrefsHelper;

import requests.RequestUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The confirm dialog's submit button (kind 4, the jackpot's, is the only one built): sends the slip and, once the server
 * has recorded it, stores the new wallet, empties the slip and closes the dialog. The server's
 * message is shown either way.
 */
public final class PositionClickListener implements View.OnClickListener, Callback<JsonObject> {
    public final ResultDialog resultDialog;
    /**
     * Sent as total_bid_amount. It is fixed when the listener is built, not recomputed from the
     * bids on click.
     */
    public final int total;
    public LoadingDialog progress;

    public PositionClickListener(ResultDialog resultDialog, int total, int kind) {
        this.resultDialog = resultDialog;
        this.total = total;
    }

    @Override
    public void onClick(View view) {
        ObdeNorPlayActivity activity = resultDialog.activity;
        progress = new LoadingDialog(11, false);
        progress.show(activity);
        JsonArray bids = new JsonArray();
        // Each bid becomes one JSON entry with its digit, points, game type and pana, in slip
        // order.
        for (GameBid bid : resultDialog.bids) {
            JsonObject entry = new JsonObject();
            entry.addProperty("digit", bid.getDigit());
            entry.addProperty("points", bid.getPoint());
            entry.addProperty("game_type", bid.getGmetype());
            entry.addProperty("pana", bid.getPana());
            bids.add(entry);
        }
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("app_key", PrefsHelper.getPref(activity, "appKey"));
        params.addProperty("unique_token", PrefsHelper.getPref(activity, "uniqueToken"));
        params.addProperty("game_id", resultDialog.game.gameId);
        params.addProperty("total_bid_amount", total);
        params.add("bids", bids);
        // The signature covers this timestamp and the complete body, so params must be finished
        // before signing.
        String ts = RequestUtils.timestamp(1000L);
        ApiClient.getInstance(activity).api
                .submitJackpotBids(ts, RequestSigner.sign(ts, params.toString()), params)
                .enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Dismissed first, whatever the reply holds.
        progress.dismiss();
        ObdeNorPlayActivity activity = resultDialog.activity;
        // The lambda receives the parsed reply and whether the server reported success.
        Reply.read(response.body(), (result, ok) -> {
            if (ok) {
                // The wallet is stored in preferences as well as shown, so confirmDialog's wallet
                // and balance later read the new amount.
                PrefsHelper.putString(activity, "wallet_amt", result.getString("wallet_amt"));
                activity.totalLabel.setText(result.getString("wallet_amt"));
                // Clearing, then refreshing the adapter, then updating the summary leaves the
                // summary hidden with the list empty.
                activity.bids.clear();
                activity.bidAdapter.refresh();
                activity.updateSummary();
                resultDialog.dialog.dismiss();
            }
            // Shown on success and failure alike, with the server's message and status.
            new ActionTarget(result.getString("msg"), result.getString("status")).show(activity);
        });
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A transport failure only closes the loading dialog; the slip and the confirm dialog stay
        // as they were, so the user can submit again.
        progress.dismiss();
    }
}
