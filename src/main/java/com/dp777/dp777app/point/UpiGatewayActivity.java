package com.dp777.dp777app.point;

import data.GameDataStore;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import requests.RequestUtils;

import prefs.PrefsHelper;

import y1.PaymentWebViewClient;
import com.dp777.dp777app.R;

/**
 * Payment gateway screen that posts a form to GameDataStore.url instead of loading a URL.
 */
public class UpiGatewayActivity extends AppCompatActivity {
    public TextView titleView;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web);

        titleView = findViewById(R.id.title_view);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);

        // The amount arrives in the "point" extra as a string. A missing order id is appended by
        // StringBuilder as the text "null".
        final String amount = getIntent().getStringExtra("point");
        final String orderid = getIntent().getStringExtra("orderid");

        // The secure page loads no insecure subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // These headers are built but not sent with the request
        Map<String, String> customHeaders = new HashMap<>();
        customHeaders.put("Authorization", "Bearer your_token_here");
        customHeaders.put("Custom-Header", "value");

        // Builds a body such as orderId=A7&mobile=<stored mobile>&amount=100, each value
        // URL-encoded. A missing mobile pref is sent empty.
        String postData = RequestUtils.concat(new StringBuilder("orderId=").append(Uri.encode(orderid)).append("&mobile=")
                .append(Uri.encode(PrefsHelper.getPrefs(this).getString("usermobile", ""))), "&amount=", Uri.encode(amount));

        // Load the URL with the POST data
        webView.postUrl(GameDataStore.url, postData.getBytes(StandardCharsets.UTF_8));

        // Mode 0 here, where the IMB screen uses 1. The same order id and title view are passed
        // in.
        PaymentWebViewClient webViewClient = new PaymentWebViewClient(0);
        webViewClient.activity = this;
        webViewClient.orderId = orderid;
        webViewClient.titleView = titleView;
        webView.setWebViewClient(webViewClient);
    }
}
