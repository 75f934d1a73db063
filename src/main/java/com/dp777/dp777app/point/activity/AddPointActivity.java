/*
 * Shows a full-screen add-points screen. It fills the wallet and mobile labels from preferences,
 * focuses the amount field with the keyboard raised, and fires five signed requests at creation:
 * wallet balance, app settings, fund settings, coupon codes and payment methods. Each response
 * goes to a PointResponseCallback that holds this activity and a distinct code, and every button
 * is routed to AddPointClickListener by its own code. The public fields, such as the selected
 * amount and method, the chip flags and the pending note, live on the activity that those
 * listeners and callbacks receive as this. submitPoints sends the final signed add-points request
 * under a loading dialog.
 */
package com.dp777.dp777app.point.activity;

import com.google.gson.JsonObject;
import actions.DialogAction;

import app.dispatch.LoadingDialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatButton;
import androidx.activity.result.contract.ActivityResultContracts;

import app.point.listeners.AddPointClickListener;
import app.point.listeners.PointResponseCallback;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import network.ApiClient;

import payment.PaymentCallback;

import requests.RequestUtils;

import org.json.JSONObject;

import prefs.PrefsHelper;


public class AddPointActivity extends BaseActivity {

    //  UI Components
    public ImageView backImage;
    public EditText amountInput;
    public AppCompatButton quickButton1, quickButton2, quickButton3, quickButton4;
    public TextView walletText, balanceText, mobileText;
    public Button chip1, chip2, chip3, chip4;

    public AppCompatButton payButton, addButton;
    /**
     * Chip flags. onCreate reads chip3Visible, chip4Visible and chip5Visible to show or hide
     * chip1, chip2 and chip3 respectively.
     */
    public int chip1Visible = 0, chip2Visible = 0;
    public String selectedAmount = "0", selectedMethod = "";

    public int chip3Visible = 0, chip4Visible = 0, chip5Visible = 0;
    public String pendingNote = "";

    /**
     * Registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, which AndroidX requires of registerForActivityResult. Results from the launched
     * activity go to DialogAction with code 16.
     */
    public final ActivityResultLauncher imagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DialogAction(16, this));
    public static final int RESULT_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_add_point);

        backImage = findViewById(R.id.back_image);
        amountInput = findViewById(R.id.amountInput);
        walletText = findViewById(R.id.walletText);
        balanceText = findViewById(R.id.balanceText);
        chip1 = findViewById(R.id.chip1);
        chip2 = findViewById(R.id.chip2);
        chip3 = findViewById(R.id.chip3);
        chip4 = findViewById(R.id.chip4);
        mobileText = findViewById(R.id.mobileText);
        payButton = findViewById(R.id.payButton);
        addButton = findViewById(R.id.addButton);
        quickButton1 = findViewById(R.id.quickButton1);
        quickButton2 = findViewById(R.id.quickButton2);
        quickButton3 = findViewById(R.id.quickButton3);
        quickButton4 = findViewById(R.id.quickButton4);


        // Set wallet balance
        walletText.setText(PrefsHelper.getPrefs(this).getString("wallet_amt", ""));
        balanceText.setText(PrefsHelper.getPrefs(this).getString("wallet_amt", ""));
        // The field is made focusable and given focus before the keyboard is requested, so
        // showSoftInput targets a view that can take input.
        amountInput.setFocusable(true);
        amountInput.setFocusableInTouchMode(true);
        amountInput.setCursorVisible(true);
        amountInput.requestFocus();

        // Show keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is requested only when the service
        // exists; SHOW_IMPLICIT is a request the system may decline.
        if (imm != null) {
            imm.showSoftInput(amountInput, InputMethodManager.SHOW_IMPLICIT);
        }
        String mobile = PrefsHelper.getPrefs(this).getString("usermobile", "");

        mobileText.setText(mobile);

        // Handle visibility of chips
        if (chip3Visible == 0) chip1.setVisibility(View.GONE);
        else chip1.setVisibility(View.VISIBLE);

        if (chip4Visible == 0) chip2.setVisibility(View.GONE);
        else chip2.setVisibility(View.VISIBLE);

        if (chip5Visible == 0) chip3.setVisibility(View.GONE);
        else chip3.setVisibility(View.VISIBLE);

        loadWalletBalance();

        {
            String env = "Prod";
            JsonObject params = new JsonObject();
            params.addProperty("env_type", env);
            params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
            String json = params.toString();
            String date = RequestUtils.timestamp(1000L);
            String sign = RequestSigner.sign(date, json);
            // The integer given to PointResponseCallback is the only thing that tells these
            // responses apart: 4 for app settings, 3 for fund settings, 2 for coupons, 0 for
            // payment methods and 1 for wallet balance.
            ApiClient.getInstance(this).api.getAppSettings(date, sign, params).enqueue(new PointResponseCallback(this, 4));
        }

        {
            String env = "Prod";
            JsonObject params = new JsonObject();
            params.addProperty("env_type", env);
            params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
            String json = params.toString();
            String date = RequestUtils.timestamp(1000L);
            String sign = RequestSigner.sign(date, json);
            ApiClient.getInstance(this).api.getFundSettings(date, sign, params).enqueue(new PointResponseCallback(this, 3));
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
            ApiClient.getInstance(this).api.getCouponCodes(date, sign, params).enqueue(new PointResponseCallback(this, 2));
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
            ApiClient.getInstance(this).api.getPaymentMethods(date, sign, params).enqueue(new PointResponseCallback(this, 0));
        }

        // Listener codes: 2 for back, 3 to 6 for the four chips, 7 and 8 for pay and add, and 9,
        // 10, 0 and 1 for the four quick buttons. Changing a code here changes which branch
        // handles that view.
        backImage.setOnClickListener(new AddPointClickListener(this, 2));

        chip1.setOnClickListener(new AddPointClickListener(this, 3));

        chip2.setOnClickListener(new AddPointClickListener(this, 4));

        chip3.setOnClickListener(new AddPointClickListener(this, 5));

        chip4.setOnClickListener(new AddPointClickListener(this, 6));

        payButton.setOnClickListener(new AddPointClickListener(this, 7));

        addButton.setOnClickListener(new AddPointClickListener(this, 8));

        quickButton1.setOnClickListener(new AddPointClickListener(this, 9));

        quickButton2.setOnClickListener(new AddPointClickListener(this, 10));

        quickButton3.setOnClickListener(new AddPointClickListener(this, 0));

        quickButton4.setOnClickListener(new AddPointClickListener(this, 1));
    }

    /**
     * Sends the signed add-points request with the given amount and order id, reading the app key
     * and token straight from the "DP777a" preferences file. The loading dialog and the caller's
     * JSONObject are both handed to PaymentCallback with code 8. str is sent as the string it
     * arrives as, with no parsing or range check here.
     */
    public final void submitPoints(String str, String msgClean, JSONObject showDataForTransaction) {
        LoadingDialog dialog = new LoadingDialog(11, false);
        dialog.show(this);
        String env = "Prod";
        JsonObject params = RequestUtils.paramsOf("env_type", env);
        params.addProperty("app_key", getSharedPreferences("DP777a", MODE_PRIVATE).getString("appKey", ""));
        params.addProperty("unique_token", getSharedPreferences("DP777a", MODE_PRIVATE).getString("uniqueToken", ""));
        params.addProperty("amount", str);
        params.addProperty("orderid", msgClean);
        String json = params.toString();
        String date = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(date, json);
        ApiClient.getInstance(this).api.addPoints(date, sign, params).enqueue(new PaymentCallback(this, dialog, showDataForTransaction, 8));
    }

    /**
     * Requests the server wallet balance without a loading dialog; the reply goes to
     * PointResponseCallback with code 1.
     */
    public final void loadWalletBalance() {
        String env = "Prod";
        JsonObject params = RequestUtils.paramsOf("env_type", env);
        params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
        String json = params.toString();
        String date = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(date, json);
        ApiClient.getInstance(this).api.getWalletBalance(date, sign, params).enqueue(new PointResponseCallback(this, 1));
    }
}
