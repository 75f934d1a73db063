/*
 * Shows one chart page full-screen. It reads a URL and a title from the launching intent and puts
 * the title in the header. When the URL is non-empty and the network is up, it loads the URL into
 * a WebView; when the network is down, it shows a snackbar instead. The back button is handled by
 * an ActionClickListener with action code 11.
 */
package com.dp777.dp777app.Chart;

import app.handlers.ActionClickListener;

import ui.SnackbarMaker;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.AppContext;
import com.dp777.dp777app.utils.BaseActivity;

public class ChartActivity extends BaseActivity {
    public WebView chartWebView;
    public TextView chartTitleView;
    public ImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar for this window. It is set before the layout is
        // inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chart);

        // Initialize views
        chartWebView = findViewById(R.id.chartwebview);
        chartTitleView = findViewById(R.id.chartname);
        backButton = findViewById(R.id.backbt);

        // Get intent data
        String chartUrl = getIntent().getStringExtra("chrturl");
        String chartName = getIntent().getStringExtra("chartname");

        // Set chart title
        chartTitleView.setText(chartName);

        // Load chart URL
        if (!chartUrl.equals("")) {
            // AppContext.context is set just before INSTANCE.isNetworkAvailable is called. An
            // empty URL skips both the network check and the load, so the WebView stays blank and
            // no snackbar appears.
            AppContext.context = getApplicationContext();
            if (AppContext.INSTANCE.isNetworkAvailable()) {
                chartWebView.loadUrl(chartUrl);
            } else {
                SnackbarMaker.make(chartWebView, "Network Not Available")
                        .show();
            }
        }

        // Set up back button click listener
        backButton.setOnClickListener(new ActionClickListener(11, this));
    }
}
