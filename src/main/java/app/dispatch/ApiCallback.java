/*
 * Lets one class act as the Retrofit callback of several screens, chosen by code. holder is cast
 * to that code's screen and extra is usually the progress dialog to close. Each case dismisses the
 * dialog, then reads the body through Reply.read and writes the values into the holder's views or
 * fields. The class is also the ResultCallback of the login confirm dialog, and through its
 * two-argument constructor a one-shot date picker.
 */
package app.dispatch;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import app.auth.screens.LoginResultCallback;

import com.dp777.dp777app.utils.ResultCallback;
import com.dp777.dp777app.dashbord.DashboardFragment;
import com.dp777.dp777app.loginactivity.RecoverMpinLogin;
import com.dp777.dp777app.obdenor.ObdeNorActivity;
import com.dp777.dp777app.point.FundWithdrawHistory;
import com.dp777.dp777app.point.activity.AddBankDetailActivity;
import com.dp777.dp777app.point.activity.WithdrawFundActivity;
import prefs.PrefsHelper;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;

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
        // Code -1 matches no case, so a picker instance does nothing with a response.
        this.code = -1;
        this.extra = dateView;
        // The picker opens on today's date.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // The month arrives zero-based, which is what Calendar.set expects, so it is passed
            // through unchanged; picking day 5 of the third month shows 05/03 followed by the
            // year.
            picked.set(year, month, day);
            // A new formatter per pick, using the default locale.
            dateView.setText(new SimpleDateFormat("dd/MM/yyyy").format(picked.getTime()));
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        switch (code) {
            case 10: // App config (DashboardFragment)
                ((LoadingDialog) extra).dismiss();
                Reply.read(response.body(), (config, ok) -> {
                    if (ok) {
                        DashboardFragment dashboard = (DashboardFragment) holder;
                        // withdraw_status is saved in preferences before the view shows
                        // jodi_digit_val_2.
                        PrefsHelper.putString(dashboard.tv5.getContext(), "withdraw_status", config.getString("withdraw_status"));
                        dashboard.tv5.setText(config.getString("jodi_digit_val_2"));
                    }
                });
                break;
            case 19: // App config (ObdeNorActivity): the jodi rate
                ((LoadingDialog) extra).dismiss();
                // The two rates are joined by a dash, for example 10 and 95 show as "10-95".
                Reply.read(response.body(), (config, ok) -> {
                    if (ok) {
                        ((ObdeNorActivity) holder).tv.setText(config.getString("jodi_digit_val_1") + "-" + config.getString("jodi_digit_val_2"));
                    }
                });
                break;
            case 22: { // Withdrawals (FundWithdrawHistory): the withdrawal requests
                ((LoadingDialog) extra).dismiss();
                FundWithdrawHistory history = (FundWithdrawHistory) holder;
                // The call is stored on the screen before the adapter fills its list.
                history.call = call;
                // showReply replaces the list with the rows under result, or shows the reply's
                // message in an alert.
                history.adapter.showReply(history, response.body(), "result");
                break;
            }
            case 23: { // Bank details (AddBankDetailActivity): the saved details, or the empty form
                ((LoadingDialog) extra).dismiss();
                AddBankDetailActivity bank = (AddBankDetailActivity) holder;
                Reply.read(response.body(), (details, saved) -> {
                    // The flag switches between the empty form and the saved-details panel, so
                    // exactly one of them is visible either way.
                    bank.formLayout.setVisibility(saved ? View.GONE : View.VISIBLE);
                    bank.bottomLayout.setVisibility(saved ? View.VISIBLE : View.GONE);
                    if (saved) {
                        bank.titleText.setText(details.getString("ac_holder_name"));
                        bank.subtitleText.setText(details.getString("ac_number"));
                        bank.bankNameText.setText(details.getString("bank_name"));
                        bank.branchText.setText(details.getString("branch_address"));
                        bank.ifscText.setText(details.getString("ifsc_code"));
                    }
                });
                break;
            }
            case 24: { // Wallet (WithdrawFundActivity): the balance, the most that can be withdrawn
                ((LoadingDialog) extra).dismiss();
                WithdrawFundActivity withdraw = (WithdrawFundActivity) holder;
                Reply.read(response.body(), (wallet, ok) -> {
                    if (ok) {
                        PrefsHelper.putString(withdraw, "wallet_amt", wallet.getString("wallet_amt"));
                        withdraw.walletText.setText(wallet.getString("wallet_amt"));
                        withdraw.balanceText.setText(wallet.getString("wallet_amt"));
                        // wallet_amt must be a whole number for parseInt, for example "120" sets
                        // selectedAmount to 120.
                        withdraw.selectedAmount = Integer.parseInt(wallet.getString("wallet_amt"));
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
        // Dismisses only when extra is a dialog, so the date picker's TextView is left alone.
        if (extra instanceof LoadingDialog) {
            ((LoadingDialog) extra).dismiss();
        }
    }

    /** Code 20: the login confirm dialog's button. */
    @Override
    public void onResult(String result) {
        // The confirm dialog asks for the OTP of the registered number; LoginResultCallback's
        // second kind opens RecoverMpinLogin with it.
        LoginResultCallback login = (LoginResultCallback) holder;
        ((LoadingDialog) extra).dismiss();
        // A new dialog for the OTP request, since the one in extra was just dismissed.
        LoadingDialog loading = new LoadingDialog(11, false);
        loading.show(login.activity);
        // The same mobile is both sent with the OTP request and kept by the new callback.
        RecoverMpinLogin.requestOtp(login.activity, login.mobile)
                .enqueue(new LoginResultCallback(login.activity, loading, login.mobile));
    }
}
