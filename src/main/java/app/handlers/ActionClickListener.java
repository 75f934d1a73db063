/*
 * Routes each click to one of many behaviours chosen by the action code given at construction,
 * casting the stored target to the type that code expects. Most codes close a screen through
 * onBackPressed or dismiss a dialog held by the target. Others drive a navigation menu item, an
 * alert dialog's button messages or a date picker, or send signed requests to change the security
 * PIN, resend an OTP or request a login OTP. Codes 0 to 28 have their own cases and every other
 * value takes the default case, so the code and the target's type must be paired correctly.
 */
package app.handlers;

import com.google.gson.JsonObject;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import dialogs.DialogViewHolder;
import alert.AlertDialogController;
import network.ApiClient;
import app.auth.screens.LoginResultCallback;
import app.auth.screens.MpinSetupFragment;
import app.auth.screens.OtpFragment;
import app.dispatch.CallbackHub;
import app.dispatch.DialogHolder;
import app.dispatch.LoadingDialog;
import androidx.appcompat.view.menu.MenuItemImpl;
import navigation.NavigationMenuAdapter;
import navigation.NavigationMenuHelper;
import payment.PaymentCallback;
import prefs.PrefsHelper;
import requests.RequestUtils;
import ui.ContactFragment;
import ui.InfoDialog;
import dialog.MessageDialog;
import dialog.ResultDialog;
import actions.ActionTarget;

import com.dp777.dp777app.Chart.ChartActivity;
import com.dp777.dp777app.HowtoPlyActivity;
import com.dp777.dp777app.NotificationActivity;
import com.dp777.dp777app.R;
import com.dp777.dp777app.apppages.VideosActivity;
import com.dp777.dp777app.obdenor.JackpotDataScreen;
import com.dp777.dp777app.obdenor.KingJackporResultActivity;
import com.dp777.dp777app.loginactivity.LoginActivity;
import com.dp777.dp777app.mainproject.GameResultActivity;
import com.dp777.dp777app.point.BankChangesHistoryActiviy;
import com.dp777.dp777app.point.FundDepositHistory;
import com.dp777.dp777app.point.FundWithdrawHistory;
import com.dp777.dp777app.starline.StarlineDataScreen;
import com.dp777.dp777app.starline.StarlineResultActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.dp777.dp777app.utils.ResultCallback;
import com.google.android.material.internal.NavigationMenuItemView;

// Shared click listener: the action code selects what is done with the captured target.
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Any value outside 0 to 28, negative ones included, takes the
     * default branch.
     */
    public final int action;
    /**
     * The object the chosen branch acts on. Its runtime type must match the cast in that branch,
     * or the click throws ClassCastException.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a mismatched action and target only shows up when the view is
     * clicked.
     */
    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Each case casts target, and some also cast the clicked view, so one instance is only
        // usable on views and targets that fit its code.
        switch (action) {
            case 0:
                ((StarlineDataScreen) target).onBackPressed();
                break;
            case 1:
                ((StarlineResultActivity) target).onBackPressed();
                break;
            case 2: {
                // The clicked view itself is cast, so this code only works on listeners attached
                // to navigation menu item views.
                NavigationMenuItemView itemView = (NavigationMenuItemView) view;
                NavigationMenuHelper host = (NavigationMenuHelper) target;
                MenuItemImpl itemData = itemView.getItemData();
                NavigationMenuAdapter menuAdapter = host.adapter;
                // The adapter's updatesSuspended flag is set before performItemAction and cleared
                // after it, bracketing the dispatch. Both steps check for a null adapter.
                if (menuAdapter != null) menuAdapter.updatesSuspended = true;
                boolean result = host.menu.performItemAction(itemData, host, 0);
                boolean dispatched = true;
                // The item is marked checked only when it exists, is checkable and the action
                // returned true. For example, a checkable item whose action returns false stays
                // unchecked, and the menu view is not refreshed.
                if (!(itemData != null && itemData.isCheckable() && result)) dispatched = false;
                else host.adapter.setCheckedItem(itemData);
                NavigationMenuAdapter adapter = host.adapter;
                if (adapter != null) adapter.updatesSuspended = false;
                // The refresh follows the flag being cleared, so it runs with updates allowed
                // again.
                if (dispatched) host.refreshMenuView();
                break;
            }
            case 3:
                ((MessageDialog) target).dialog.dismiss();
                break;
            case 4:
                ((GameResultActivity) target).onBackPressed();
                break;
            case 5: {
                com.google.android.material.datepicker.j_2 datePicker = (com.google.android.material.datepicker.j_2) target;
                // Only values 1 and 2 of e0 lead to a call, each passing the other value to K. Any
                // other value does nothing.
                switch (datePicker.e0) {
                    case 1:
                        datePicker.K(2);
                        break;
                    case 2:
                        datePicker.K(1);
                        break;
                }
                break;
            }
            case 6: {
                Message message;
                AlertDialogController dialog = (AlertDialogController) target;
                // Only the negative button can produce a message. It is a copy made with
                // Message.obtain, so the stored negativeMessage stays available for later clicks.
                // The positive and neutral buttons leave message null.
                if (view == dialog.positiveButton) {
                    dialog.getClass();
                    message = null;
                } else {
                    message = (view != dialog.negativeButton || (message = dialog.negativeMessage) == null) ? null : Message.obtain(message);
                    if (view == dialog.neutralButton) {
                        dialog.getClass();
                        message = null;
                    }
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Whichever button was clicked, message 1 carrying dialog.dialog goes to the
                // controller's handler after any button message has been sent.
                dialog.handler.obtainMessage(1, dialog.dialog).sendToTarget();
                break;
            }
            case 7:
                ((ActionMode) target).finish();
                break;
            case 8: {
                Toolbar toolbar = (Toolbar) target;
                toolbar.collapseActionView();
                break;
            }
            case 9:
                ((HowtoPlyActivity) target).onBackPressed();
                break;
            case 10:
                ((NotificationActivity) target).onBackPressed();
                break;
            case 11:
                ((ChartActivity) target).onBackPressed();
                break;
            case 12:
                ((PaymentCallback) target).dialog.dismiss();
                break;
            case 13:
                ((Dialog) ((DialogHolder) target).dialog).dismiss();
                break;
            case 14:
                ((InfoDialog) target).dialog.dismiss();
                break;
            case 15:
                ((ResultDialog) target).dialog.dismiss();
                break;
            case 16:
                ((ResultCallback) ((ActionTarget) target).callback).onResult("true");
                break;
            case 17: {
                // Opens a VIEW intent on a chat URL built from the number stored under
                // "whatsapp_no1". The number is appended as it is, with no encoding.
                androidx.fragment.app.Fragment fragment = (ContactFragment) target;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + PrefsHelper.getString(fragment.getActivity(), "whatsapp_no1")));
                fragment.startActivity(intent);
                break;
            }
            case 18:
                ((VideosActivity) target).onBackPressed();
                break;
            case 19:
                ((Dialog) ((DialogViewHolder) target).dialog).dismiss();
                break;
            case 20:
                ((ResultDialog) target).dialog.dismiss();
                break;
            case 21:
                ((JackpotDataScreen) target).onBackPressed();
                break;
            case 22:
                ((KingJackporResultActivity) target).onBackPressed();
                break;
            case 23: {
                MpinSetupFragment fragment = (MpinSetupFragment) target;
                // Validate both inputs before calling API
                if (fragment.pinInput.getText().toString().isEmpty()
                        || fragment.pinInput.getText().toString().length() < 4) {
                    fragment.pinInput.setError(fragment.requireContext().getString(R.string.invalid_otp));
                    break;
                }
                if (fragment.confirmInput.getText().toString().isEmpty()
                        || fragment.confirmInput.getText().toString().length() < 4) {
                    fragment.confirmInput.setError(fragment.requireContext().getString(R.string.invalid_otp));
                    break;
                }
                // The confirm field is sent as the new security_pin and the pin field as
                // old_security_pin.
                String confirm = fragment.confirmInput.getText().toString();
                String currentPin = fragment.pinInput.getText().toString();
                // The loading dialog is shown before the request is queued and is handed to
                // PaymentCallback together with the new PIN and code 5.
                LoadingDialog mpinLoadingDialog = new LoadingDialog(11, false);
                mpinLoadingDialog.show(fragment.getActivity());
                JsonObject resetParams = new JsonObject();
                resetParams.addProperty("env_type", "Prod");
                resetParams.addProperty("app_key", PrefsHelper.getString(fragment.getActivity(), "appKey"));
                resetParams.addProperty("mobile", PrefsHelper.getString(fragment.getActivity(), "usermobile"));
                resetParams.addProperty("security_pin", confirm);
                resetParams.addProperty("old_security_pin", currentPin);
                String resetPayload = resetParams.toString();
                // The checksum covers the timestamp and the exact serialized payload. A property
                // added to resetParams after toString would be sent but left out of the signature.
                String resetTimestamp = RequestUtils.timestamp(1000L);
                String resetCheksum = RequestSigner.sign(resetTimestamp, resetPayload);
                // The call is queued asynchronously. The click returns at once, and the reply is
                // handled by PaymentCallback.
                ApiClient.getInstance(fragment.getActivity()).api
                        .changeSecurityPin(resetTimestamp, resetCheksum, resetParams)
                        .enqueue(new PaymentCallback(fragment, mpinLoadingDialog, confirm, 5));
                break;
            }
            case 24: {
                // The dialog is created before the target is cast, so a wrong target type throws
                // before anything is shown.
                LoadingDialog resendDialog = new LoadingDialog(11, false);
                OtpFragment fragment = (OtpFragment) target;
                resendDialog.show(fragment.getActivity());
                JsonObject resendParams = new JsonObject();
                resendParams.addProperty("env_type", "Prod");
                resendParams.addProperty("app_key", PrefsHelper.getString(fragment.getActivity(), "appKey"));
                resendParams.addProperty("device_id", PrefsHelper.getString(fragment.getActivity(), ""));
                resendParams.addProperty("mobile", fragment.mobile);
                String resendPayload = resendParams.toString();
                String resendTimestamp = RequestUtils.timestamp(1000L);
                String resendCheksum = RequestSigner.sign(resendTimestamp, resendPayload);
                // CallbackHub receives the fragment, code 20 and the dialog, which it can use when
                // the reply arrives.
                ApiClient.getInstance(fragment.getActivity())
                        .api
                        .resendOtp(resendTimestamp, resendCheksum, resendParams)
                        .enqueue(new CallbackHub(fragment, 20, resendDialog));
                // The resend timer starts as soon as the request is queued, not when it succeeds,
                // so it runs even if the call fails.
                fragment.startResendTimer();
                break;
            }
            case 25: {
                LoginActivity loginActivity = (LoginActivity) target;
                // Input shorter than ten characters sets an error and returns without sending a
                // request. For example, nine digits fails, while ten or more proceeds.
                if (loginActivity.mobileInput.getText().toString().equals(null) || loginActivity.mobileInput.getText().toString().equals("") || loginActivity.mobileInput.getText().length() < 10) {
                    loginActivity.mobileInput.setError(loginActivity.getResources().getString(R.string.invalid_mobile_number));
                    return;
                } else {
                    String phoneNumber = loginActivity.mobileInput.getText().toString();
                    loginActivity.getClass();
                    LoadingDialog loadingDialog = new LoadingDialog(11, false);
                    loadingDialog.show(loginActivity);
                    JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
                    // The stored appKey defaults to an empty string when it was never saved.
                    params.addProperty("app_key", PrefsHelper.getPrefs(loginActivity).getString("appKey", ""));
                    params.addProperty("device_id", PrefsHelper.getPrefs(loginActivity).getString("", ""));
                    params.addProperty("mobile", phoneNumber);
                    String payload = params.toString();
                    String timestamp = RequestUtils.timestamp(1000L);
                    // Signed the same way as the other requests, over the timestamp and the
                    // payload serialized just before.
                    String signature = RequestSigner.sign(timestamp, payload);
                    // LoginResultCallback receives the entered number and the loading dialog shown
                    // for this request.
                    ApiClient.getInstance(loginActivity)
                            .api
                            .requestLoginOtp(timestamp, signature, params)
                            .enqueue(new LoginResultCallback(loginActivity, phoneNumber, loadingDialog));
                    return;
                }
            }
            case 26:
                ((ResultCallback) ((LoadingDialog) target).callback).onResult("true");
                break;
            case 27:
                ((BankChangesHistoryActiviy) target).onBackPressed();
                break;
            case 28:
                ((FundDepositHistory) target).onBackPressed();
                break;
            // Every unlisted code lands here, so its target must be a FundWithdrawHistory.
            default:
                ((FundWithdrawHistory) target).onBackPressed();
                break;
        }
    }
}
