/*
 * Routes each Retrofit reply to the screen that asked for it, picked by the code given at
 * construction. The screen is cast to the type that code expects, so a mismatched pair throws
 * ClassCastException. Reply.read hands the parsed body and a success flag to a single switch. Most
 * branches act only on success, while placed bids and failed results always show the server's
 * message through ActionTarget. Wallet amounts go both to preferences and to the play screen's
 * footer.
 */
package com.dp777.dp777app.mainproject;

import actions.ActionTarget;

import app.dispatch.HistoryCallback;
import app.dispatch.LoadingDialog;
import app.dispatch.Reply;

import com.google.gson.JsonObject;

import data.GameDataStore;

import home.HomeFragment;

import org.json.JSONArray;

import prefs.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main market's Retrofit callback, by code: on PlayActivity 0 the wallet, 1 the game's bid
 * limits and the server date, 2 the placed bids; 3 GameResultActivity's results; 4 HomeFragment's
 * market list, 5 its app config's withdraw status. A progress dialog, when given, is closed first.
 * A failed call changes nothing.
 */
public final class ApiCallback implements Callback<JsonObject> {
    /**
     * A PlayActivity for codes 0–2, a GameResultActivity for 3, and a HomeFragment for 4, 5 and
     * any other code.
     */
    public final Object screen;
    public final int code;
    public final LoadingDialog progress;

    public ApiCallback(Object screen, int code) {
        this(screen, code, null);
    }

    public ApiCallback(Object screen, int code, LoadingDialog progress) {
        this.screen = screen;
        this.code = code;
        this.progress = progress;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Closed before the body is read, so the dialog goes away even if handling the reply
        // throws.
        if (progress != null) {
            progress.dismiss();
        }
        Reply.read(response.body(), (reply, ok) -> {
            switch (code) {
                case 0: {
                    if (ok) {
                        showWallet((PlayActivity) screen, reply.getString("wallet_amt"));
                    }
                    break;
                }
                case 1: {
                    if (ok) {
                        PlayActivity activity = (PlayActivity) screen;
                        PrefsHelper.putString(activity, "minbitpoint", reply.getString("min_bid_amount"));
                        PrefsHelper.putString(activity, "maxbitpoint", reply.getString("max_bid_amount"));
                        // A static field, so the server date set here is seen by every reader of
                        // GameDataStore, not only by this activity.
                        GameDataStore.newDate = reply.getString("new_date");
                    }
                    break;
                }
                case 2: {
                    // The bids are placed: the slip empties and the new wallet shows.
                    PlayActivity activity = (PlayActivity) screen;
                    if (ok) {
                        showWallet(activity, reply.getString("wallet_amt"));
                        activity.bids.clear();
                        activity.bidListAdapter.refresh();
                        // Only some boards have a digit grid, so this adapter can be null.
                        if (activity.digitGridAdapter != null) {
                            activity.digitGridAdapter.refresh();
                        }
                        activity.updateSummary();
                    }
                    // Shown on success and failure alike, with the server's own status string
                    // passed as the second argument.
                    new ActionTarget(reply.getString("msg"), reply.getString("status")).show(activity);
                    break;
                }
                case 3: {
                    GameResultActivity activity = (GameResultActivity) screen;
                    if (!ok) {
                        new ActionTarget(reply.getString("msg"), "false").show(activity);
                        break;
                    }
                    JSONArray games = reply.getJSONArray("result");
                    // Cleared before adding, so each date's results replace the previous list
                    // instead of being appended to it.
                    activity.results.clear();
                    HistoryCallback.addResults(games, activity.results);
                    activity.adapter.notifyDataSetChanged();
                    break;
                }
                case 5: {
                    if (ok) {
                        // A fragment is not a Context, so the market list view's context is used
                        // for the preference write.
                        PrefsHelper.putString(((HomeFragment) screen).marketList.getContext(), "withdraw_status", reply.getString("withdraw_status"));
                    }
                    break;
                }
                // Code 4 has no case of its own and lands here, as does any unknown code; the
                // screen must then be a HomeFragment.
                default: {
                    if (ok) {
                        ((HomeFragment) screen).showMarkets(reply.getJSONArray("result"));
                    }
                    break;
                }
            }
        });
    }

    private static void showWallet(PlayActivity activity, String wallet) {
        // Preferences first, then the footer label, so the stored wallet matches what the screen
        // shows.
        PrefsHelper.putString(activity, "wallet_amt", wallet);
        activity.footerLabel.setText(wallet);
    }
}
