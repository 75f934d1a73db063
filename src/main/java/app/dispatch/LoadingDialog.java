package app.dispatch;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.handlers.ActionClickListener;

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
    public final int mode;
    public final Object screen;
    public final LoadingDialog progress;
    /** The ResultCallback told of the confirm button (mode 20). */
    public Object callback;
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

    public void show(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView text = new TextView(context);
        layout.addView(text);
        if (mode == 20) {
            text.setText("This number is registered. Send an OTP to log in?");
            Button button = new Button(context);
            button.setText("Send OTP");
            button.setOnClickListener(new ActionClickListener(26, this));
            layout.addView(button);
        } else {
            dialog.setCancelable(false);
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
        progress.dismiss();
        switch (mode) {
            case 1: // Starline bid history (StarBitHistoryActivity)
                break;
            case 19: // Jackpot bid history (ObdeNorBidHistory)
                break;
            case 22: // Passbook (PassbookActivity)
                break;
            case 23: // Bank details saved (AddBankDetailActivity)
                break;
            case 24: // Withdrawal requested (WithdrawFundActivity)
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        progress.dismiss();
    }
}
