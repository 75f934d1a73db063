/*
 * Serves as the Retrofit callback for three server calls, picked by code, and also shows one
 * message dialog. For the server calls, the meaning of first and second depends on the code. A
 * reply that passes Reply.failed closes the progress dialog and runs that code's branch. A failed
 * call only closes the progress dialog.
 */
package payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.TextView;

import actions.ActionTarget;

import app.auth.screens.MpinSetupFragment;
import app.dispatch.LoadingDialog;
import app.handlers.ActionClickListener;

import com.dp777.dp777app.R;
import com.dp777.dp777app.point.UpiGatewayActivity;
import com.dp777.dp777app.point.activity.AddPointActivity;

import com.google.gson.JsonObject;

import app.dispatch.Reply;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import prefs.PrefsHelper;

/**
 * By code: 2 the jackpot bid-history dialog ({@link #open}); the Retrofit callbacks 5 MPIN
 * change (screen, progress, new MPIN), 8 points added (screen, progress, payment) and 9 the
 * payment order (screen, amount, progress).
 */
public class PaymentCallback implements Callback<JsonObject> {
    public final int code;
    public final Object screen;
    /**
     * Code 5 and code 8 put the progress dialog here. Code 9 puts the amount string here.
     */
    public final Object first;
    /**
     * Holds the new MPIN for code 5, the payment for code 8 and the progress dialog for code 9.
     */
    public final Object second;
    /** The dialog that code 2 shows. */
    public Dialog dialog;

    /**
     * Only for the dialog use of code 2. It leaves screen, first and second null, so it does not
     * serve the reply branches.
     */
    public PaymentCallback(int code) {
        this(null, null, null, code);
    }

    public PaymentCallback(Object screen, Object first, Object second, int code) {
        this.code = code;
        this.screen = screen;
        this.first = first;
        this.second = second;
    }

    /** Code 2: shows the dialog. */
    public void open(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_jackpot_message);
        ((TextView) dialog.findViewById(R.id.jackpot_message_title)).setText(R.string.jackpot_history_info);
        ((TextView) dialog.findViewById(R.id.jackpot_message_text)).setText(R.string.jackpot_history_info_text);
        // ActionClickListener gets this object, through which the public dialog field is
        // reachable.
        dialog.findViewById(R.id.jackpot_message_close).setOnClickListener(new ActionClickListener(12, this));
        dialog.show();
    }

    /**
     * Finds the dialog by type. For code 9, first is the amount String, so second is returned. For
     * codes 5 and 8, first is returned.
     */
    private LoadingDialog progress() {
        return (LoadingDialog) (first instanceof LoadingDialog ? first : second);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Stops here when Reply.failed returns true, so the branches below run only on replies it
        // lets through.
        if (Reply.failed(this, call, response)) {
            return;
        }
        // Closed before any branch, so the dialog is gone even if a branch throws.
        progress().dismiss();
        switch (code) {
            case 5: { // MPIN changed (MpinSetupFragment): the new MPIN is kept, the message shown
                Context context = ((MpinSetupFragment) screen).requireContext();
                JsonObject reply = response.body();
                // Status is compared as the text "true". The MPIN is stored only on success, but
                // the message below is shown either way.
                if (reply.get("status").getAsString().equals("true")) {
                    PrefsHelper.putString(context, "mPin", (String) second);
                }
                new ActionTarget(reply.get("msg").getAsString(), reply.get("status").getAsString()).show(context);
                break;
            }
            case 8: { // Points added (AddPointActivity): the message, then the new balance
                AddPointActivity points = (AddPointActivity) screen;
                JsonObject reply = response.body();
                new ActionTarget(reply.get("msg").getAsString(), reply.get("status").getAsString()).show(points);
                // The balance is reloaded only on success, and only after the message is shown.
                if (reply.get("status").getAsString().equals("true")) {
                    points.loadWalletBalance();
                }
                break;
            }
            case 9: { // Payment order (AddPointActivity): the gateway's page for the order
                AddPointActivity points = (AddPointActivity) screen;
                Intent intent = new Intent(points, UpiGatewayActivity.class);
                intent.putExtra("point", (String) first);
                // The order id is the reply's "id" field. The gateway screen also gets the amount
                // from first.
                intent.putExtra("orderid", response.body().get("id").getAsString());
                points.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        progress().dismiss();
    }
}
