/*
 * Receives the gateway's create-order reply for a deposit. It has no constructor, so whoever
 * enqueues it must fill its public fields first, and onResponse and onFailure read them. On
 * success it starts the payment screen; otherwise it shows an alert.
 */
package app.deposit;

import android.content.Intent;

import actions.ActionTarget;
import app.dispatch.LoadingDialog;

import com.dp777.dp777app.point.ImbPaymentActivity;
import com.dp777.dp777app.point.activity.AddPointActivity;
import com.google.gson.JsonObject;

import app.dispatch.Reply;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The IMB payment reply: on success it opens the payment page (result.payment_url) for this
 * transaction, otherwise it shows the gateway's message.
 */
public class DepositCallback implements Callback<JsonObject> {
    public AddPointActivity activity;
    public String amount;
    public String transactionId;
    public LoadingDialog loadingDialog;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (Reply.failed(this, call, response)) {
            return;
        }
        // Dismissed only after Reply.failed lets the reply through.
        loadingDialog.dismiss();
        JsonObject reply = response.body();
        if (reply.get("status").getAsString().equals("true")) {
            Intent intent = new Intent(activity, ImbPaymentActivity.class);
            // The page address is nested inside result as payment_url; transactionId is passed
            // along under the name orderid.
            intent.putExtra("imburl", reply.getAsJsonObject("result").get("payment_url").getAsString());
            intent.putExtra("orderid", transactionId);
            activity.startActivity(intent);
        } else {
            // This gateway's failure text is under message, not msg as in the backend replies;
            // "false" titles the alert "Alert".
            new ActionTarget(reply.get("message").getAsString(), "false").show(activity);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Only closes the dialog; a network failure shows no message.
        loadingDialog.dismiss();
    }
}
