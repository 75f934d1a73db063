/*
 * Handles one of five JSON replies for the add-point screen and writes the results straight into
 * the activity's fields and views; the mode given at construction picks the branch. Mode 0 reads a
 * link and shows chip4, and mode 1 stores the wallet amount. Mode 2 reads amount limits, mode 3
 * puts payment gateway flags and keys into the activity and GameDataStore, and any other mode
 * reads bank details. Every branch that parses ends by showing the stored "wallet_amt" preference
 * in both the wallet and balance texts. Mode 3 and the default branch share the chip flags, so the
 * default branch's display depends on mode 3 having run first.
 */
package app.point.listeners;

import com.google.gson.JsonObject;
import android.view.View;

import com.dp777.dp777app.point.activity.AddPointActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.Reply;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import prefs.PrefsHelper;
import data.GameDataStore;

public final class PointResponseCallback implements Callback<JsonObject> {
    public final AddPointActivity activity;
    /**
     * Selects the branch in onResponse; every value other than 0 to 3 takes the bank-details
     * branch.
     */
    public final int mode;

    public PointResponseCallback(AddPointActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Failures are ignored in every mode.
    @Override
    public void onFailure(Call<JsonObject> call, Throwable th) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            default:
                return;
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Replies that Reply.failed rejects stop here, before any parsing or view update.
        if (Reply.failed(this, call, response)) {
            return;
        }
        switch (this.mode) {
            case 0:
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    // Here status is read as a JSON boolean; chip4 is shown only when it is true
                    // and is never hidden by this branch.
                    if (json.getBoolean("status")) {
                        AddPointActivity addPointActivity = this.activity;
                        addPointActivity.pendingNote = json.getString("video_link").toString();
                        this.activity.chip4.setVisibility(View.VISIBLE);
                    }
                    this.activity.walletText.setText(PrefsHelper.getString(this.activity, "wallet_amt"));
                    this.activity.balanceText.setText(PrefsHelper.getString(this.activity, "wallet_amt"));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    // Only a status equal to the string "true" updates the stored wallet amount;
                    // otherwise the previous preference value is what gets shown below.
                    if (json.getString("status").equals("true")) {
                        PrefsHelper.putString(this.activity, "wallet_amt", json.getString("wallet_amt"));
                    }
                    this.activity.walletText.setText(PrefsHelper.getString(this.activity, "wallet_amt"));
                    this.activity.balanceText.setText(PrefsHelper.getString(this.activity, "wallet_amt"));
                    return;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return;
                }
            case 2:
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    // Both limits are turned to text before parsing, so 100 or "100" both give
                    // 100. Text that is not an integer throws NumberFormatException, which
                    // propagates past this catch.
                    this.activity.chip1Visible = Integer.parseInt(json.get("min_amt").toString());
                    this.activity.chip2Visible = Integer.parseInt(json.get("max_amt").toString());
                    this.activity.walletText.setText(PrefsHelper.getString(this.activity, "wallet_amt"));
                    this.activity.balanceText.setText(PrefsHelper.getString(this.activity, "wallet_amt"));
                    return;
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    return;
                }
            case 3:
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    json.getString("status").equals("true");
                    JSONArray gateways = json.getJSONArray("paymentGateway_details");
                    // Each gateway entry is matched by name; entries with other names change no
                    // gateway state but still rerun the chip1 update at the end of the loop body.
                    for (int i = 0; i < gateways.length(); i++) {
                        JSONObject gateway = gateways.getJSONObject(i);
                        String name = gateway.getString("gateway_name");
                        if (name.equals("Imbpay")) {
                            // A status of 0 hides chip3 and leaves the stored key and code
                            // untouched; any other value stores them in GameDataStore and shows
                            // chip3.
                            this.activity.chip5Visible = gateway.getInt("status");
                            if (this.activity.chip5Visible == 0) {
                                this.activity.chip3.setVisibility(View.GONE);
                            } else {
                                GameDataStore.merchantKey = gateway.getString("gatewaykey");
                                GameDataStore.merchantCode = gateway.getString("successweburl");
                                this.activity.chip3.setVisibility(View.VISIBLE);
                            }
                        }
                        if (name.equals("Razorpay")) {
                            // Razorpay status drives chip4Visible and chip2: a nonzero value
                            // stores key id, secret and URL and shows the chip, while 0 hides it.
                            this.activity.chip4Visible = gateway.getInt("status");
                            if (this.activity.chip4Visible == 0) {
                                this.activity.chip2.setVisibility(View.GONE);
                            } else {
                                GameDataStore.paymentKeyId = gateway.getString("gatewaykey");
                                GameDataStore.paymentKeySecret = gateway.getString("gatewayapi");
                                GameDataStore.url = gateway.getString("successweburl");
                                this.activity.chip2.setVisibility(View.VISIBLE);
                            }
                        }
                        // chip3Visible is not set in this branch, so chip1 follows whatever value
                        // the bank-details branch or the activity last left there.
                        if (this.activity.chip3Visible == 0) {
                            this.activity.chip1.setVisibility(View.GONE);
                        } else {
                            this.activity.chip1.setVisibility(View.VISIBLE);
                        }
                    }
                    json.getString("status").equals("false");
                    // The wallet texts are refreshed whether or not any gateway matched, including
                    // when the array is empty.
                    this.activity.walletText.setText(PrefsHelper.getString(this.activity, "wallet_amt"));
                    this.activity.balanceText.setText(PrefsHelper.getString(this.activity, "wallet_amt"));
                    return;
                } catch (JSONException e4) {
                    e4.printStackTrace();
                    return;
                }
            default:
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    json.getString("status").equals("true");
                    JSONArray banks = json.getJSONArray("bank_details");
                    // Every bank entry overwrites selectedMethod and chip3Visible, so with several
                    // entries the last one wins; with an empty array no chip changes.
                    for (int i2 = 0; i2 < banks.length(); i2++) {
                        JSONObject bank = banks.getJSONObject(i2);
                        // Each getString throws JSONException when its key is missing, so all six
                        // fields must be present even though only upi_payment_id is kept.
                        bank.getString("ac_holder_name");
                        bank.getString("account_number");
                        bank.getString("ifsc_code");
                        bank.getString("upi_payment_id");
                        bank.getString("google_upi_payment_id");
                        bank.getString("phonepay_upi_payment_id");
                        this.activity.selectedMethod = bank.getString("upi_payment_id");
                        this.activity.chip3Visible = bank.getInt("status");
                        if (this.activity.chip3Visible == 0) {
                            this.activity.chip1.setVisibility(View.GONE);
                        } else {
                            this.activity.chip1.setVisibility(View.VISIBLE);
                        }
                        // chip2 and chip3 reuse the flags set by the gateway branch; if that reply
                        // has not arrived, they follow the activity's existing values.
                        if (this.activity.chip4Visible == 0) {
                            this.activity.chip2.setVisibility(View.GONE);
                        } else {
                            this.activity.chip2.setVisibility(View.VISIBLE);
                        }
                        if (this.activity.chip5Visible == 0) {
                            this.activity.chip3.setVisibility(View.GONE);
                        } else {
                            this.activity.chip3.setVisibility(View.VISIBLE);
                        }
                    }
                    json.getString("status").equals("false");
                    this.activity.walletText.setText(PrefsHelper.getString(this.activity, "wallet_amt"));
                    this.activity.balanceText.setText(PrefsHelper.getString(this.activity, "wallet_amt"));
                    return;
                } catch (JSONException e5) {
                    e5.printStackTrace();
                    return;
                }
        }
    }
}
