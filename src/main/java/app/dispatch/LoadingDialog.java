/*
 * Shows the app's progress and confirm dialogs, and turns Retrofit replies into updates on the
 * screen that asked for them. The same fields serve both roles. In the dialog role, show builds
 * the window in code. In the callback role, onResponse and onFailure close the progress dialog
 * passed in, and then the code picks a case that casts screen to one activity type and either
 * fills its list adapter or reads the reply through Reply.read. A code must be paired with the
 * screen type its case casts to, or the cast throws.
 */
package app.dispatch;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import actions.ActionTarget;

import app.handlers.ActionClickListener;

import com.dp777.dp777app.obdenor.ObdeNorBidHistory;
import com.dp777.dp777app.point.PassbookActivity;
import com.dp777.dp777app.point.activity.AddBankDetailActivity;
import com.dp777.dp777app.point.activity.WithdrawFundActivity;
import com.dp777.dp777app.starline.StarBitHistoryActivity;

import prefs.PrefsHelper;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two roles under one name. Built with (mode, cancelable) it is a dialog: mode 11 the "please
 * wait" progress shown while a request runs, mode 20 the confirm dialog whose button reports
 * "true" to {@link #callback}. Built with (screen, code, progress) it is the Retrofit callback of
 * a list or form screen, which closes the progress dialog and handles the reply by code.
 */
public class LoadingDialog implements Callback<JsonObject> {
    /**
     * In the dialog role this is the dialog kind: 20 is the confirm dialog and any other value is
     * the progress dialog. In the callback role it is the reply code that onResponse switches on.
     */
    public final int mode;
    /**
     * This is null in the dialog role; each callback case casts it to its own activity.
     */
    public final Object screen;
    /**
     * This is null in the dialog role, so onResponse and onFailure belong to callback instances
     * only.
     */
    public final LoadingDialog progress;
    /** The ResultCallback told of the confirm button (mode 20). */
    public Object callback;
    /**
     * This is set by show; it stays null until then, which dismiss allows for.
     */
    public Dialog dialog;

    public LoadingDialog(int mode, boolean cancelable) {
        this.mode = mode;
        this.screen = null;
        this.progress = null;
    }

    public LoadingDialog(Object screen, int code, LoadingDialog progress) {
        this.mode = code;
        this.screen = screen;
        this.progress = progress;
    }

    /**
     * Each call makes a new Dialog and overwrites the field, so dismiss reaches only the latest
     * window.
     */
    public void show(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding is in raw pixels, not dp, so it looks smaller on dense screens.
        layout.setPadding(48, 48, 48, 48);
        TextView text = new TextView(context);
        layout.addView(text);
        if (mode == 20) {
            text.setText("This number is registered. Send an OTP to log in?");
            Button button = new Button(context);
            button.setText("Send OTP");
            // The listener receives this dialog, so it can reach both callback and dialog when the
            // button is tapped.
            button.setOnClickListener(new ActionClickListener(26, this));
            layout.addView(button);
        } else {
            // Back and outside taps do nothing here; only dismiss closes the dialog, which the
            // callback role does on a reply or a failure.
            dialog.setCancelable(false);
            // Index 0 puts the spinner above the text that was added first.
            layout.addView(new ProgressBar(context), 0);
            text.setText("Please wait...");
        }
        dialog.setContentView(layout);
        dialog.show();
    }

    /** Closes the dialog; safe to call again. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // The progress dialog is closed before the switch, so it goes away for every code,
        // including codes the switch ignores.
        progress.dismiss();
        switch (mode) {
            case 1: { // Starline bid history (StarBitHistoryActivity): one row a bid of the page
                StarBitHistoryActivity starline = (StarBitHistoryActivity) screen;
                // The adapter gets the raw body, which is null for an error status, and the list
                // key to read: "bid_data" here and for the jackpot history, "result" for the
                // passbook.
                starline.historyAdapter.showReply(starline, response.body(), "bid_data");
                break;
            }
            case 19: { // Jackpot bid history (ObdeNorBidHistory): one row a bid of the page
                ObdeNorBidHistory history = (ObdeNorBidHistory) screen;
                history.historyAdapter.showReply(history, response.body(), "bid_data");
                break;
            }
            case 22: { // Passbook (PassbookActivity): the page's wallet movements
                PassbookActivity passbook = (PassbookActivity) screen;
                // The call is kept on the passbook screen before its rows are shown.
                passbook.call = call;
                passbook.adapter.showReply(passbook, response.body(), "result");
                break;
            }
            case 23: { // Bank details saved (AddBankDetailActivity): the message, then the saved details
                AddBankDetailActivity bank = (AddBankDetailActivity) screen;
                // Reply.read skips a missing body or unreadable JSON, and then no message appears.
                // Otherwise the message shows whatever the status is, and the saved details are
                // fetched again only when the status is "true".
                Reply.read(response.body(), (result, ok) -> {
                    new ActionTarget(result.getString("msg"), result.getString("status")).show(bank);
                    if (ok) {
                        bank.fetchBankDetails();
                    }
                });
                break;
            }
            case 24: { // Withdrawal requested (WithdrawFundActivity): the message and the balance left
                WithdrawFundActivity withdraw = (WithdrawFundActivity) screen;
                Reply.read(response.body(), (result, ok) -> {
                    new ActionTarget(result.getString("msg"), result.getString("status")).show(withdraw);
                    if (ok) {
                        // The new balance goes to preferences, both labels and selectedAmount, so
                        // every place shows one figure; for example, "250" sets selectedAmount to
                        // 250.
                        PrefsHelper.putString(withdraw, "wallet_amt", result.getString("wallet_amt"));
                        withdraw.walletText.setText(result.getString("wallet_amt"));
                        withdraw.balanceText.setText(result.getString("wallet_amt"));
                        withdraw.selectedAmount = Integer.parseInt(result.getString("wallet_amt"));
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A failure only closes the progress dialog; the screen gets no message and keeps its old
        // data.
        progress.dismiss();
    }
}
