package app.dispatch;

import android.app.Activity;
import android.widget.TextView;

import com.dp777.dp777app.utils.ResultCallback;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Retrofit callback of several screens, by code: 10 and 19 the app config (dashboard,
 * jackpot), 22 withdrawals, 23 bank details, 24 the wallet on the withdraw screen. Code 20 is the
 * result callback of the login confirm dialog. Built with (activity, dateView) it is the results
 * screen's date picker.
 */
public class ApiCallback implements Callback<JsonObject>, ResultCallback {
    public final Object holder;
    public final int code;
    public final Object extra;

    public ApiCallback(Object holder, int code, Object extra) {
        this.holder = holder;
        this.code = code;
        this.extra = extra;
    }

    /** Shows a date picker that writes the picked date as dd/MM/yyyy into {@code dateView}. */
    public ApiCallback(Activity activity, TextView dateView) {
        this.holder = activity;
        this.code = -1;
        this.extra = dateView;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        switch (code) {
            case 10: // App config (DashboardFragment)
                break;
            case 19: // App config (ObdeNorActivity)
                break;
            case 22: // Withdrawals (FundWithdrawHistory)
                break;
            case 23: // Bank details (AddBankDetailActivity)
                break;
            case 24: // Wallet (WithdrawFundActivity)
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (extra instanceof LoadingDialog) {
            ((LoadingDialog) extra).dismiss();
        }
    }

    /** Code 20: the login confirm dialog's button. */
    @Override
    public void onResult(String result) {
    }
}
