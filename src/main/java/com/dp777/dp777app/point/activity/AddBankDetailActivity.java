/*
 * Shows a full-screen bank detail screen and, on creation, binds its views and requests the stored
 * bank details from the server. The request body carries the fixed env type "Prod" plus the app
 * key and unique token read from preferences, and it is signed from a timestamp and the serialized
 * JSON. A loading dialog is shown before the call and passed to the callback along with this
 * activity. The save, close and submit clicks all go to one listener class, told apart by the
 * codes 0, 1 and 2.
 */
package com.dp777.dp777app.point.activity;

import com.google.gson.JsonObject;
import app.dispatch.ApiCallback;
import app.dispatch.LoadingDialog;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import app.point.listeners.BankDetailClickListener;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import network.ApiClient;

import requests.RequestUtils;

import prefs.PrefsHelper;


public class AddBankDetailActivity extends BaseActivity {

    public ImageView backImage, closeImage;
    public LinearLayout formLayout, bottomLayout;
    public EditText accountNameInput, accountNumberInput, ifscInput, branchInput, mobileInput;
    public AppCompatButton submitButton;
    public TextView subtitleText, bankNameText, branchText, ifscText, titleText;
    public AppCompatButton saveButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing FLAG_FULLSCREEN as both the flags and the mask changes only that bit of the
        // window flags.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_add_bank_detail);

        // initialize views
        formLayout = findViewById(R.id.formLayout);
        // closeImage is bound to the view with id back_image, and backImage is bound to
        // header_image; only closeImage gets a listener here (code 1).
        closeImage = findViewById(R.id.back_image);
        accountNameInput = findViewById(R.id.account_name_input);
        accountNumberInput = findViewById(R.id.account_number_input);
        ifscInput = findViewById(R.id.ifsc_input);
        branchInput = findViewById(R.id.branch_input);
        mobileInput = findViewById(R.id.mobile_input);
        submitButton = findViewById(R.id.submitButton);
        bottomLayout = findViewById(R.id.bottomLayout);
        subtitleText = findViewById(R.id.subtitleText);
        bankNameText = findViewById(R.id.bankNameText);
        branchText = findViewById(R.id.branchText);
        ifscText = findViewById(R.id.ifscText);
        saveButton = findViewById(R.id.saveButton);
        titleText = findViewById(R.id.bankTitleText);
        backImage = findViewById(R.id.header_image);
        CardView payNowCard = findViewById(R.id.paynowCard);
        CardView addPointCard = findViewById(R.id.addpointCard);

        // Sent before the click listeners are attached; enqueue returns at once, so the listeners
        // are set while the request is still in flight.
        fetchBankDetails();

        // clicks
        saveButton.setOnClickListener(new BankDetailClickListener(this, 0));
        closeImage.setOnClickListener(new BankDetailClickListener(this, 1));
        submitButton.setOnClickListener(new BankDetailClickListener(this, 2));
    }

    /**
     * Shows the loading dialog, then builds and sends the signed bank-details request, handing the
     * dialog to ApiCallback with code 23. Preference values that are not stored are sent as empty
     * strings.
     */
    public final void fetchBankDetails() {
        LoadingDialog dialog = new LoadingDialog(11, false);
        dialog.show(this);
        String env = "Prod";
        JsonObject params = RequestUtils.paramsOf("env_type", env);
        params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
        // The signature is computed from this serialized string, so every property must be added
        // before this line; a property added later would be sent without being part of what was
        // signed.
        String json = params.toString();
        String date = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(date, json);
        ApiClient.getInstance(this).api.getBankDetails(date, sign, params).enqueue(new ApiCallback(this, 23, dialog));
    }

}
