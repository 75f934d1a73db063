/*
 * Handles two network replies for the jackpot data screen, chosen by mode, once Reply.failed has
 * let the response through. Mode 0 saves the returned wallet amount to preferences and shows it in
 * walletText; any other mode closes the screen when status is "2". onFailure does nothing in
 * either mode, so a failed call leaves the screen unchanged.
 */
package app.obdenor.ui;

import com.google.gson.JsonObject;
import com.dp777.dp777app.obdenor.JackpotDataScreen;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.Reply;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import prefs.PrefsHelper;

public final class WalletCallback implements Callback {
    public final int mode;
    public final JackpotDataScreen screen;

    public WalletCallback(JackpotDataScreen jackpotDataScreen, int mode) {
        this.mode = mode;
        this.screen = jackpotDataScreen;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        switch (mode) {
            case 0:
            case 1:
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
                    // Only the string "true" updates the wallet; any other status returns with the
                    // old amount still shown.
                    if (jSONObject.getString("status").equals("true")) {
                        PrefsHelper.putString(screen, "wallet_amt", jSONObject.getString("wallet_amt"));
                        // Reads back the value just stored, so the label shows what preferences
                        // now hold.
                        screen.walletText.setText(PrefsHelper.getString(screen, "wallet_amt"));
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    // A malformed reply or a missing field is skipped.
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    // On status "2" the screen leaves through the same path as the back key; any
                    // other status keeps it open.
                    if (new JSONObject(((JsonObject) response.body()).toString()).getString("status").equals("2")) {
                        screen.onBackPressed();
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }
}
