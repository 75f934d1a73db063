/*
 * Watches a payment page's navigation and ends the payment when a link leads to the return
 * address. Mode 0 uses GameDataStore.url as that address. On reaching it, mode 0 shows a loading
 * dialog and sends a signed addPoints request, carrying the prefs' app key and token, the intent's
 * point extra and orderId. Mode 1 uses GameDataStore.merchantCode and just finishes the activity.
 * The caller must set the public fields activity, orderId and titleView before the page loads,
 * since the overrides use them directly.
 */
package y1;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.dispatch.CallbackHub;
import app.dispatch.LoadingDialog;

import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import data.GameDataStore;
import network.ApiClient;
import prefs.PrefsHelper;
import requests.RequestUtils;

/**
 * Watches a gateway's payment page: 0 the UPI gateway (UpiGatewayActivity), 1 the IMB page
 * (ImbPaymentActivity). The title shows the page's title. When the page returns to the app's
 * address (the UPI gateway's success page, the IMB redirect address) the payment has ended: the
 * UPI gateway asks the backend to add the order's points, the IMB page just closes.
 */
public final class PaymentWebViewClient extends WebViewClient {
    /** The CallbackHub kind with no case of its own: the UPI gateway's completion. */
    private static final int COMPLETION = 25;

    public final int mode;
    public Activity activity;
    public String orderId;
    public TextView titleView;

    public PaymentWebViewClient(int mode) {
        this.mode = mode;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs after each page finishes loading, so the title follows whichever page is shown.
        titleView.setText(view.getTitle());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String returnUrl = mode == 0 ? GameDataStore.url : GameDataStore.merchantCode;
        // A null return address, or any other URL, returns false so the WebView loads the page
        // normally.
        if (returnUrl == null || !url.startsWith(returnUrl)) {
            return false;
        }
        if (mode == 0) {
            LoadingDialog loading = new LoadingDialog(11, false);
            loading.show(activity);
            JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
            params.addProperty("app_key", PrefsHelper.getPref(activity, "appKey"));
            params.addProperty("unique_token", PrefsHelper.getPref(activity, "uniqueToken"));
            params.addProperty("amount", activity.getIntent().getStringExtra("point"));
            params.addProperty("orderid", orderId);
            String ts = RequestUtils.timestamp(1000L);
            // The loading dialog is handed to CallbackHub together with the completion kind.
            ApiClient.getInstance(activity).api.addPoints(ts, RequestSigner.sign(ts, params.toString()), params)
                    .enqueue(new CallbackHub(activity, COMPLETION, loading));
        } else {
            activity.finish();
        }
        // Returning true stops the WebView from loading the return address itself.
        return true;
    }
}
