/*
 * Handles the replies to the dashboard's two rate requests and copies the rates into the
 * fragment's text views. callbackType chooses the target: 0 fills the main views, and any other
 * value fills the four alternate views. onResponse first lets Reply.failed reject the reply. It
 * then reserializes the Gson body and parses it again with org.json. It goes on only when "status"
 * reads "true", writing each game_rates entry's *_val_2 strings into the views. onFailure sends
 * type 0 and type 1 to two private reporting methods whose bodies are empty, so a failed request
 * leaves the views as they were.
 */
package com.dp777.dp777app.dashbord;

import com.google.gson.JsonObject;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import app.dispatch.Reply;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RateCallback implements Callback {
    /**
     * Set by DashboardFragment to 0 for getRates and 1 for getRatesExtra; onFailure ignores other
     * values, while onResponse treats every non-zero value as the alternate set.
     */
    public final int callbackType;
    public final DashboardFragment fragment;

    public RateCallback(DashboardFragment frag, int type) {
        this.callbackType = type;
        this.fragment = frag;
    }

    private void reportError(Call call, Throwable error) {
    }

    private void reportFailure(Call call, Throwable error) {
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        switch (this.callbackType) {
            case 0:
                reportError(call, error);
                return;
            case 1:
                reportFailure(call, error);
                return;
            default:
                return;
        }
    }

    // Type 0 fills the main game rates, any other type fills the alternate rates.
    @Override
    public final void onResponse(Call call, Response resp) {
        // When Reply.failed returns true for this callback, call and reply, nothing is parsed and
        // no view changes.
        if (Reply.failed(this, call, resp)) {
            return;
        }
        switch (this.callbackType) {
            case 0:
                DashboardFragment dashboard = this.fragment;
                try {
                    // The Gson JsonObject body is printed to text and parsed again as an org.json
                    // JSONObject, so the lookups below use org.json rules and throw JSONException
                    // on a missing key.
                    JSONObject game = new JSONObject(((JsonObject) resp.body()).toString());
                    // Any status other than the string "true" returns without touching the views.
                    if (game.getString("status").equals("true")) {
                        JSONArray array = game.getJSONArray("game_rates");
                        // Every entry writes to the same views, so the last entry wins: with three
                        // entries the third one's values stay shown, and an empty array changes
                        // nothing.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            dashboard.singleDigitView.setText(item.getString("single_digit_val_2"));
                            dashboard.jodiDigitView.setText(item.getString("jodi_digit_val_2"));
                            dashboard.redBracketView.setText(item.getString("red_bracket_val_2"));
                            dashboard.singlePanaView.setText(item.getString("single_pana_val_2"));
                            dashboard.doublePanaView.setText(item.getString("double_pana_val_2"));
                            dashboard.tripplePanaView.setText(item.getString("tripple_pana_val_2"));
                            dashboard.halfSangamView.setText(item.getString("half_sangam_val_2"));
                            // Both half sangam views show the same half_sangam_val_2 value.
                            dashboard.halfSangamView2.setText(item.getString("half_sangam_val_2"));
                            dashboard.fullSangamView.setText(item.getString("full_sangam_val_2"));
                        }
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    // Bad JSON or a missing key leaves the rates as they were.
                    e.printStackTrace();
                    return;
                }
            default:
                DashboardFragment altDashboard = this.fragment;
                try {
                    // The alternate reply is parsed the same way, but only four keys are read, so
                    // the jodi, red bracket and sangam views keep the main request's values.
                    JSONObject alternate = new JSONObject(((JsonObject) resp.body()).toString());
                    if (alternate.getString("status").equals("true")) {
                        JSONArray altArray = alternate.getJSONArray("game_rates");
                        for (int j = 0; j < altArray.length(); j++) {
                            JSONObject altItem = altArray.getJSONObject(j);
                            altDashboard.singleDigitAltView.setText(altItem.getString("single_digit_val_2"));
                            altDashboard.singlePanaAltView.setText(altItem.getString("single_pana_val_2"));
                            altDashboard.doublePanaAltView.setText(altItem.getString("double_pana_val_2"));
                            altDashboard.tripplePanaAltView.setText(altItem.getString("tripple_pana_val_2"));
                        }
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    // As in the main branch, a parse error or missing key is printed and the
                    // alternate views keep what they had.
                    e.printStackTrace();
                }
        }
    }
}
