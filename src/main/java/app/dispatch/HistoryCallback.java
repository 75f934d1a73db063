/*
 * One callback class for several list screens, chosen by code. Each case casts screen to its
 * activity, dismisses the progress dialog held in extra, and passes the body to Reply.read, whose
 * callback rebuilds the screen's list and notifies its adapter. Code 20 works differently: it
 * reads the body itself and either stores new tokens and retries the MPIN, or sends the user back
 * to the login screen. addResults is public and static, so any results list can use it to turn a
 * results array into rows.
 */
package app.dispatch;

import actions.ActionTarget;

import android.content.Intent;

import com.dp777.dp777app.HowtoPlyActivity;
import com.dp777.dp777app.loginactivity.LoginActivity;
import com.dp777.dp777app.loginactivity.LoginWithMpinActivity;
import com.dp777.dp777app.mainproject.BidEntry;
import com.dp777.dp777app.obdenor.KingJackporResultActivity;
import com.dp777.dp777app.point.BankChangesHistoryActiviy;
import com.dp777.dp777app.starline.StarLineActivity;
import com.dp777.dp777app.starline.StarlineResultActivity;
import app.handlers.LotteryItem;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import prefs.PrefsHelper;

import java.util.List;

/**
 * The Retrofit callback of several screens, by code: 1 Starline games, 2 Starline results, 14 help items, 18
 * jackpot results, 20 the token refresh after a 401 (extra: the MPIN to retry), 21 bank changes.
 * The extra is the screen's progress dialog unless said otherwise.
 */
public class HistoryCallback implements Callback<JsonObject> {
    public final Object screen;
    public final int code;
    public final Object extra;

    public HistoryCallback(Object screen, int code, Object extra) {
        this.screen = screen;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        switch (code) {
            case 1: { // Starline games (StarLineActivity): one lobby row a game
                StarLineActivity starLine = (StarLineActivity) screen;
                // The call is stored on the screen before the reply is parsed.
                starLine.pendingCall = call;
                ((LoadingDialog) extra).dismiss();
                Reply.read(response.body(), (result, ok) -> {
                    if (ok) {
                        // Cleared only on success, so a failed reload keeps the games already
                        // shown.
                        starLine.starLineItems.clear();
                        JSONArray games = result.getJSONArray("result");
                        for (int index = 0; index < games.length(); index++) {
                            JSONObject game = games.getJSONObject(index);
                            // getString needs every key, so a game missing any of them throws
                            // JSONException.
                            LotteryItem item = new LotteryItem();
                            item.gameId = game.getString("game_id");
                            item.gameName = game.getString("game_name");
                            item.openTime = game.getString("open_time");
                            item.openResult = game.getString("open_result");
                            item.msg = game.getString("msg");
                            item.msgStatus = game.getString("msg_status");
                            starLine.starLineItems.add(item);
                        }
                        starLine.starLineAdapter.refresh();
                    }
                });
                break;
            }
            case 2: { // Starline results (StarlineResultActivity): one row a game
                StarlineResultActivity results = (StarlineResultActivity) screen;
                ((LoadingDialog) extra).dismiss();
                Reply.read(response.body(), (result, ok) -> {
                    // Cleared before the flag is checked, so a failed reply leaves the list empty,
                    // unlike case 1.
                    results.results.clear();
                    if (ok) {
                        JSONArray games = result.getJSONArray("result");
                        for (int index = 0; index < games.length(); index++) {
                            BidEntry entry = new BidEntry();
                            entry.name = games.getJSONObject(index).getString("game_name");
                            // The digit here comes from the result key, not open_result as in
                            // addResults, and pana is not set.
                            entry.digit = games.getJSONObject(index).getString("result");
                            results.results.add(entry);
                        }
                    }
                    // Notified on both paths so that the cleared list shows even on failure.
                    results.adapter.notifyDataSetChanged();
                });
                break;
            }
            case 14: { // Help items (HowtoPlyActivity): one grid cell a language
                HowtoPlyActivity help = (HowtoPlyActivity) screen;
                ((LoadingDialog) extra).dismiss();
                Reply.read(response.body(), (result, ok) -> {
                    if (ok) {
                        JSONArray languages = result.getJSONArray("result");
                        for (int index = 0; index < languages.length(); index++) {
                            // Each language is appended to the existing items; nothing here clears
                            // the list first.
                            help.items.add(languages.getJSONObject(index).getString("langname"));
                        }
                        help.gridAdapter.refresh();
                    } else {
                        new ActionTarget(result.getString("msg"), "false").show(help);
                    }
                });
                break;
            }
            case 18: { // Jackpot results (KingJackporResultActivity): one row a game
                KingJackporResultActivity results = (KingJackporResultActivity) screen;
                ((LoadingDialog) extra).dismiss();
                Reply.read(response.body(), (result, ok) -> {
                    // Cleared before the check, so a failed reply shows an empty list along with
                    // the alert.
                    results.list.clear();
                    if (ok) {
                        addResults(result.getJSONArray("result"), results.list);
                    } else {
                        // Only the message is used; the status is always "false", which titles the
                        // alert "Alert".
                        new ActionTarget(result.getString("msg"), "false").show(results);
                    }
                    results.adapter.notifyDataSetChanged();
                });
                break;
            }
            case 20: { // Token refresh (LoginWithMpinActivity): store the tokens, retry the MPIN
                // Here extra holds the MPIN to retry, not a dialog, so there is nothing to
                // dismiss.
                LoginWithMpinActivity activity = (LoginWithMpinActivity) screen;
                JsonObject reply = response.body();
                // Retrofit gives a null body for a non-2xx reply, and that counts as a failure
                // here, the same as a status other than "true".
                if (reply != null && reply.get("status").getAsString().equals("true")) {
                    PrefsHelper.putString(activity, "jwt_token", reply.get("token").getAsString());
                    PrefsHelper.putString(activity, "refresh_token", reply.get("refresh_token").getAsString());
                    // verifyMpin runs again with the new tokens already in preferences.
                    activity.verifyMpin((String) extra);
                } else {
                    // CLEAR_TASK together with NEW_TASK empties the back stack, so back can't
                    // return to the MPIN screen.
                    activity.startActivity(new Intent(activity, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                    activity.finish();
                }
                break;
            }
            case 21: { // Bank changes (BankChangesHistoryActiviy): the saved bank details, change by change
                ((LoadingDialog) extra).dismiss();
                BankChangesHistoryActiviy history = (BankChangesHistoryActiviy) screen;
                // The call is kept on the screen; showReply then replaces the rows or shows the
                // message.
                history.call = call;
                history.adapter.showReply(history, response.body(), "result");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // For code 20 extra is a String, so nothing is dismissed.
        if (extra instanceof LoadingDialog) {
            ((LoadingDialog) extra).dismiss();
        }
    }

    /** Adds a row to {@code rows} for each game of a results reply: its name, open and close result. */
    public static void addResults(JSONArray games, List<BidEntry> rows) throws JSONException {
        // Appends without clearing, so callers clear rows first. For example {game_name A,
        // open_result 1, close_result 2} becomes a row with name A, digit 1 and pana 2. A missing
        // key throws JSONException, which is passed to the caller.
        for (int index = 0; index < games.length(); index++) {
            JSONObject game = games.getJSONObject(index);
            BidEntry entry = new BidEntry();
            entry.name = game.getString("game_name");
            entry.digit = game.getString("open_result");
            entry.pana = game.getString("close_result");
            rows.add(entry);
        }
    }
}
