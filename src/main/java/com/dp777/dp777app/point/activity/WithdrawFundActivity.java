/*
 * Shows the withdrawal screen. The wallet labels and the admin mobile number are filled from
 * preferences at once. Two signed requests then fetch the live wallet balance, shown with a
 * loading dialog and sent to ApiCallback code 24, and the bank details, with no dialog and sent to
 * ResponseCallback code 26. Back, the mobile label and the withdraw button go to
 * WithdrawClickListener with codes 0, 1 and 2. The public fields start at "0", 0 and empty text
 * and are not changed within this class.
 */
package com.dp777.dp777app.point.activity;

import com.google.gson.JsonObject;
import app.dispatch.ApiCallback;
import app.dispatch.LoadingDialog;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import callbacks.ResponseCallback;

import app.point.listeners.WithdrawClickListener;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import network.ApiClient;

import prefs.PrefsHelper;


import requests.RequestUtils;

public class WithdrawFundActivity extends BaseActivity{
    public ImageView backImage;
    public TextView walletText, balanceText, mobileText, titleText;
    public AppCompatButton withdrawButton;
    public String walletAmount = "0";
    public int minAmount = 0;
    public int selectedAmount = 0;
    public String bankName = "";
    public String accountNumber = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_withdraw_fund);
    // initialize views
        backImage = findViewById(R.id.back_image);
        walletText = findViewById(R.id.walletText);
        balanceText = findViewById(R.id.balanceText);
        mobileText = findViewById(R.id.adminMobileText);
        titleText = findViewById(R.id.withdrawTitleText);
        withdrawButton = findViewById(R.id.withdrawButton);
        // set wallet balance
        walletText.setText(PrefsHelper.getPrefs(this).getString("wallet_amt", ""));
        // Both labels show the cached "wallet_amt" value, or an empty string if none is stored,
        // until the balance request answers.
        balanceText.setText(PrefsHelper.getPrefs(this).getString("wallet_amt", ""));

        String mobile = PrefsHelper.getPrefs(this).getString("adminmobile", "");
        // The stored number is shown with a leading plus sign; if nothing is stored, the label
        // reads just "+".
        mobileText.setText("+" + mobile);

    // clicks-back-press
        backImage.setOnClickListener(new WithdrawClickListener(this, 0));

        {
            LoadingDialog dialog = new LoadingDialog(11, false);
            dialog.show(this);
            String env = "Prod";
            JsonObject params = RequestUtils.paramsOf("env_type", env);
            params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
            params.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
            String json = params.toString();
            String date = RequestUtils.timestamp(1000L);
            String sign = RequestSigner.sign(date, json);

            // ApiCallback receives the dialog shown above; the bank-details request below shows
            // none.
            ApiClient.getInstance(this).api.getWalletBalance(date, sign, params).enqueue(new ApiCallback(this, 24, dialog));
        }

        {
            String env = "Prod";
            JsonObject params = new JsonObject();
            params.addProperty("env_type", env);
            params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
            params.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
            String json = params.toString();
            String date = RequestUtils.timestamp(1000L);
            String sign = RequestSigner.sign(date, json);
            // Builds the same env type, app key and token body as the balance request, but through
            // new JsonObject instead of paramsOf.
            ApiClient.getInstance(this).api.getBankDetails(date, sign, params).enqueue(new ResponseCallback(26, this));
        }
        mobileText.setOnClickListener(new WithdrawClickListener(this, 1));

        withdrawButton.setOnClickListener(new WithdrawClickListener(this, 2));

    }

}
