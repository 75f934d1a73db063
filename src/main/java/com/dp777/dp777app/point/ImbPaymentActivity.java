/*
 * Opens the payment URL passed in the "imburl" extra inside a JavaScript-enabled WebView. Page
 * events go to a PaymentWebViewClient in mode 1, which receives this activity, the "orderid" extra
 * and the title view.
 */
package com.dp777.dp777app.point;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import y1.PaymentWebViewClient;
import com.dp777.dp777app.R;

public class ImbPaymentActivity extends AppCompatActivity {
    public TextView titleView;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web);


        this.titleView = (TextView) findViewById(R.id.title_view);
        this.webView = (WebView) findViewById(R.id.web_view);
        this.webView.getSettings().setJavaScriptEnabled(true);

        // getStringExtra returns null for an extra the intent does not carry.
        final String imbUrl = getIntent().getStringExtra("imburl");
        final String orderid = getIntent().getStringExtra("orderid");

        // A secure page loads no insecure subresources.
        this.webView.getSettings().setMixedContentMode(
                                WebSettings.MIXED_CONTENT_NEVER_ALLOW);


        // These headers are built but not passed to loadUrl
        Map<String, String> customHeaders = new HashMap<>();
        customHeaders.put("Authorization", "Bearer your_token_here");
        customHeaders.put("Custom-Header", "value");

        webView.loadUrl(imbUrl);
        // Mode 1 selects this screen's behaviour in the shared PaymentWebViewClient;
        // UpiGatewayActivity uses mode 0.
        PaymentWebViewClient webViewClient = new PaymentWebViewClient(1);
        webViewClient.activity = this;
        webViewClient.orderId = orderid;
        webViewClient.titleView = titleView;
        webView.setWebViewClient(webViewClient);

    }
}
