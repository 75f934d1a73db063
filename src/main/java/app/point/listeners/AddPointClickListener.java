/*
 * Click handler for the add-points screen, with one instance per control and the action code
 * choosing what a click does. Preset codes fill the amount field, code 2 goes back, and code 6
 * opens the how-to-play video when a link is set. Codes 3, 4 and 5 check the entered amount the
 * same way: not empty, no dot or comma, and between the activity's chip1Visible and chip2Visible.
 * Each then starts a different payment: a payment intent through a chooser, an order request with
 * Basic credentials, or a payment-initiation request. Each payment path first stores the trimmed
 * amount in selectedAmount.
 */
package app.point.listeners;

import com.google.gson.JsonObject;
import app.adapter.IndexedFactory;

import app.api.ApiService;
import app.api.RetrofitClient;

import data.GameDataStore;

import app.deposit.DepositCallback;

import actions.ActionTarget;

import app.dispatch.LoadingDialog;

import app.handlers.ConfirmResultListener;

import com.google.gson.GsonBuilder;

import app.models.PaymentModel;

import payment.PaymentCallback;

import requests.RequestUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dp777.dp777app.apppages.HowtoPlayvideoActivity;
import com.dp777.dp777app.point.activity.AddPointActivity;

import java.util.Base64;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AddPointClickListener implements View.OnClickListener {
  
  /**
   * Picks the branch in onClick; values 0 to 9 are handled by name, and any other value acts as
   * the 5000 preset.
   */
  public final int action;
  public final AddPointActivity activity;
  
  public AddPointClickListener(AddPointActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0:

        // Presets only replace the field text; no check runs until a pay button is pressed.
        activity.amountInput.setText("10000");
        break;
      case 1:


        activity.amountInput.setText("20000");
        break;
      case 2:
        activity.onBackPressed();
        break;
      case 3:
        AddPointActivity actPointActivity = this.activity;
        AlertDialog.Builder alert;
        
        // The checks run in order and stop at the first failure, so the parses below only ever see
        // non-empty text without dots or commas.
        if (RequestUtils.textEquals(actPointActivity.amountInput, "")) {
          alert = new AlertDialog.Builder(actPointActivity).setTitle("ALERT")
              .setMessage("PLEASE ADD VALID POINT");
        } else if (actPointActivity.amountInput.getText().toString().trim()
            .contains(".")) {
          alert = new AlertDialog.Builder(actPointActivity).setTitle("ALERT")
              .setMessage("Please enter Number points value only");
        } else if (actPointActivity.amountInput.getText().toString().trim()
            .contains(",")) {
          alert = new AlertDialog.Builder(actPointActivity).setTitle("ALERT")
              .setMessage("Please enter Number points value only");
        } else if (Long.parseLong(
            actPointActivity.amountInput.getText().toString().trim()) < actPointActivity.chip1Visible) {
          // The bounds are inclusive: an amount equal to chip1Visible or chip2Visible passes, and
          // only strictly smaller or larger values are rejected.
          alert = new AlertDialog.Builder(actPointActivity).setTitle("ALERT")
              .setMessage("Min point Add - " + actPointActivity.chip1Visible);
        } else if (Long.parseLong(
            actPointActivity.amountInput.getText().toString().trim()) > actPointActivity.chip2Visible) {
          alert = new AlertDialog.Builder(actPointActivity).setTitle("ALERT")
              .setMessage("Max point Add - " + actPointActivity.chip2Visible);
        } else {
          // The same trimmed text is saved in selectedAmount and sent as the am parameter.
          String amount =
              actPointActivity.selectedAmount = actPointActivity.amountInput.getText().toString().trim();
          

          String txnNoteString = "";
          actPointActivity.chip1.setEnabled(false);
          // A random UUID with its hyphens removed gives a 32-character hex reference for the tr
          // parameter.
          UUID transactionId = UUID.randomUUID();
          
          // pa takes selectedMethod as the payee, pn is left empty, and cu fixes the currency to
          // INR.
          Uri uri = Uri.parse("upi://pay").buildUpon()
              .appendQueryParameter("pa", actPointActivity.selectedMethod + "")
              .appendQueryParameter("pn", txnNoteString)
              .appendQueryParameter("tr", transactionId.toString().replace("-", ""))
              .appendQueryParameter("tn", "Transction")
              .appendQueryParameter("am", amount)
              .appendQueryParameter("cu", "INR").build();
          
          Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
          upiPayIntent.setData(uri);
          
          // A chooser lets the user pick any installed app that handles the built payment URI.
          Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");
          

          // The chooser is launched through imagePickerLauncher, so the payment app's result comes
          // back through that launcher's registered callback.
          actPointActivity.imagePickerLauncher.launch(chooser);
          // Returning here skips the shared alert display below, which only the failing branches
          // reach.
          return;
        }
        
        // Each failing branch only builds its dialog; it is shown once here, with a plain OK
        // button and no click action.
        alert.setPositiveButton(android.R.string.ok, null).show();
        break;
      case 4:
        // Same checks as the previous case, but each failure is shown with an ActionTarget, whose
        // callback is assigned right after show.
        AddPointActivity rzpActivity = this.activity;
        
        if (RequestUtils.textEquals(rzpActivity.amountInput, "")) {
          ActionTarget target = new ActionTarget("Please add valid points", "false");
          target.show(rzpActivity);
          // Each failure gets its own listener instance and index: 27 to 29 for the text checks,
          // and ResultCallbackAdapter 0 and 1 for the range checks.
          target.callback = new ConfirmResultListener(target, 27);
        } else if (rzpActivity.amountInput.getText().toString().trim().contains(".")) {
          ActionTarget target = new ActionTarget("Please enter Number points value only", "false");
          target.show(rzpActivity);
          target.callback = new ConfirmResultListener(target, 28);
        } else if (rzpActivity.amountInput.getText().toString().trim().contains(",")) {
          ActionTarget target = new ActionTarget("Please enter Number points value only", "false");
          target.show(rzpActivity);
          target.callback = new ConfirmResultListener(target, 29);
        } else if (Long.parseLong(rzpActivity.amountInput.getText().toString().trim()) < rzpActivity.chip1Visible) {
          ActionTarget target = new ActionTarget(
              "Start Deposit with Minimum : " + rzpActivity.chip1Visible, "false");
          target.show(rzpActivity);
          target.callback = new ResultCallbackAdapter(target, 0);
        } else if (Long.parseLong(rzpActivity.amountInput.getText().toString().trim()) > rzpActivity.chip2Visible) {
          ActionTarget target = new ActionTarget(
              "Maximum Points Can be Deposit : " + rzpActivity.chip2Visible, "false");
          target.show(rzpActivity);
          target.callback = new ResultCallbackAdapter(target, 1);
        } else {
            String amount = rzpActivity.selectedAmount = rzpActivity.amountInput.getText().toString().trim();
          
          // The loading dialog is shown before the request starts and is handed to PaymentCallback
          // along with the activity and amount.
          LoadingDialog dialogtemp = new LoadingDialog(11, false);
          dialogtemp.show(rzpActivity);
          
          // The key id and secret are joined with a colon and Base64-encoded to form the value of
          // an HTTP Basic authorization header.
          String credentials = GameDataStore.paymentKeyId + ":" + GameDataStore.paymentKeySecret;
          String encodedCredentials = Base64.getEncoder().encodeToString(credentials.getBytes());
          String authorization = RequestUtils.concat("Basic ", encodedCredentials);
          
          JsonObject params = new JsonObject();
          // Appending two zeros multiplies the amount by 100 as text, e.g. 500 becomes 50000; this
          // holds only because dots and commas were already rejected.
          params.addProperty("amount", amount + "00");
          params.addProperty("currency", "INR");
          
          // The order request is sent asynchronously; PaymentCallback, with index 9, handles the
          // response.
          RetrofitClient.get().create(ApiService.class)
              .createOrder(authorization, params).enqueue(new PaymentCallback(rzpActivity, amount, dialogtemp, 9));
        }
        break;
      case 5:
        // A third payment path with the same checks; every failure here uses a
        // ResultCallbackAdapter, with indices 2 to 6.
        AddPointActivity ipayActivity = this.activity;
        if (RequestUtils.textEquals(ipayActivity.amountInput, "")) {
          ActionTarget target = new ActionTarget("Please add valid points", "false");
          target.show(ipayActivity);
          target.callback = new ResultCallbackAdapter(target, 2);
        } else if (ipayActivity.amountInput.getText().toString().trim().contains(".")) {
          ActionTarget target = new ActionTarget("Please enter Number points value only", "false");
          target.show(ipayActivity);
          target.callback = new ResultCallbackAdapter(target, 3);
        } else if (ipayActivity.amountInput.getText().toString().trim().contains(",")) {
          ActionTarget target = new ActionTarget("Please enter Number points value only", "false");
          target.show(ipayActivity);
          target.callback = new ResultCallbackAdapter(target, 4);
        } else if (Long.parseLong(ipayActivity.amountInput.getText().toString().trim()) < ipayActivity.chip1Visible) {
          ActionTarget target = new ActionTarget(
              "Start Deposit with Minimum : " + ipayActivity.chip1Visible, "false");
          target.show(ipayActivity);
          target.callback = new ResultCallbackAdapter(target, 5);
        } else if (Long.parseLong(ipayActivity.amountInput.getText().toString().trim()) > ipayActivity.chip2Visible) {
          ActionTarget target = new ActionTarget(
              "Maximum Points Can be Deposit : " + ipayActivity.chip2Visible, "false");
          target.show(ipayActivity);
          target.callback = new ResultCallbackAdapter(target, 6);
        } else {
          String amount = ipayActivity.selectedAmount = ipayActivity.amountInput.getText().toString().trim();
          

          LoadingDialog dialog = new LoadingDialog(11, false);
          dialog.show(ipayActivity);
          
          GsonBuilder client = new GsonBuilder();
          client.registerTypeAdapter(PaymentModel.class, new IndexedFactory(1));
          client.create();

          // A separate Retrofit instance is built on RetrofitClient's base URL, with a default
          // Gson converter, for this one request.
          ApiService apiInterface = new Retrofit.Builder()
              .baseUrl(RetrofitClient.baseUrl())
              .addConverterFactory(GsonConverterFactory.create())
              .build().create(ApiService.class);
          
          // The random UUID string is the transaction id; it is sent in the request and also
          // stored on the callback.
          UUID merchantReference = UUID.randomUUID();
          // Mobile and user name come from the same shared preferences file, and each is an empty
          // string when missing.
          String mobile = ipayActivity.getSharedPreferences("DP777a", 0).getString("usermobile", "");
          String merchantKey = GameDataStore.merchantKey;
          String txnId = String.valueOf(merchantReference);
          String merchantCode = GameDataStore.merchantCode;
          String username = ipayActivity.getSharedPreferences("DP777a", 0).getString("userName", "");
          
          Call call = apiInterface.initiatePayment(
              mobile, merchantKey, amount, txnId, merchantCode, username, "Deposit");
          
          // The callback's fields are filled before enqueue, so the response handler has the
          // activity, amount, transaction id and loading dialog.
          DepositCallback callback = new DepositCallback();
          callback.activity = ipayActivity;
          callback.amount = amount;
          callback.transactionId = txnId;
          callback.loadingDialog = dialog;
          
          call.enqueue(callback);
        }
        break;
      case 6:
        AddPointActivity videoActivity = this.activity;
        // An empty pendingNote means there is no video link, so nothing opens; otherwise the note
        // goes in the videolink extra.
        if (!videoActivity.pendingNote.equals("")) {
            Intent videoIntent = new Intent(videoActivity, HowtoPlayvideoActivity.class);
            videoIntent.putExtra("videolink", videoActivity.pendingNote);
            videoActivity.startActivity(videoIntent);
        }
        break;
      case 7:

        // Codes 7, 8, 9 and the default set the smaller presets 500, 1000, 2000 and 5000; codes 0
        // and 1 set 10000 and 20000.
        activity.amountInput.setText("500");
        break;
      case 8:

        activity.amountInput.setText("1000");
        break;
      case 9:


        activity.amountInput.setText("2000");
        break;
      default:

        activity.amountInput.setText("5000");
        break;
    }
  }
}
