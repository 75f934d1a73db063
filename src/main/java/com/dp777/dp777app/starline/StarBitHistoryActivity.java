/*
 * Shows the starline bid history in a RecyclerView backed by historyItems, and requests one page
 * from the server on creation when a network connection is available. The adapter is built over
 * the final historyItems list, so the list reference it holds can never be replaced. The request
 * sends pageOffset as start and pageSize as end, and the back button and three filter layouts go
 * to StarBitClickListener with separate codes.
 */
package com.dp777.dp777app.starline;

import com.google.gson.JsonObject;
import app.adapter.ItemAdapter;

import app.dispatch.LoadingDialog;

import app.handlers.StarBitClickListener;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.AppContext;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import java.util.ArrayList;

import network.ApiClient;

import requests.RequestUtils;


public class StarBitHistoryActivity extends BaseActivity {

    public ImageView backImage;
    public TextView titleText;

    public RecyclerView historyList;
    public ItemAdapter historyAdapter;

    public LinearLayout filterLayout1, filterLayout2, filterLayout3;
    public final ArrayList historyItems = new ArrayList();

    /**
     * The first load sends start 0 and end 50. pageSize is final, while pageOffset is public, so
     * loadHistory sends whatever offset is current when it runs.
     */
    public int pageOffset = 0;
    public final int pageSize = 50;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_bit_history_starline);

        // initialize views
        backImage = findViewById(R.id.back_image);
        titleText = findViewById(R.id.titleText);

        historyList = findViewById(R.id.historyList);

        filterLayout1 = findViewById(R.id.filterLayout1);
        filterLayout2 = findViewById(R.id.filterLayout2);
        filterLayout3 = findViewById(R.id.filterLayout3);
        // setup adapter
        historyAdapter = new ItemAdapter(this,historyItems);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);

        titleText.setSelected(true);
        // The application context is stored in the static AppContext.context before
        // isNetworkAvailable is called. With no network, loadHistory is skipped and the list stays
        // empty, but the click listeners are still attached.
        AppContext instance = AppContext.INSTANCE;
        AppContext.context = getApplicationContext();
        if (instance.isNetworkAvailable()) {
            loadHistory();
        }

        // Click listeners
        filterLayout1.setOnClickListener(new StarBitClickListener(this, 0));

        backImage.setOnClickListener(new StarBitClickListener(this, 1));

        filterLayout3.setOnClickListener(new StarBitClickListener(this, 2));

        filterLayout2.setOnClickListener(new StarBitClickListener(this, 3));

    }


    /**
     * Shows a loading dialog, then sends the signed history request with the app key and token
     * read from the "DP777a" preferences file. The callback passed to enqueue is a second
     * LoadingDialog built with this activity, code 1 and the dialog already shown.
     */
    public final void loadHistory() {
        LoadingDialog dialog = new LoadingDialog(11, false);
        dialog.show(this);

        String env = "Prod";
        JsonObject params = RequestUtils.paramsOf("env_type", env);
        params.addProperty("app_key", getSharedPreferences("DP777a", MODE_PRIVATE).getString("appKey", ""));
        params.addProperty("unique_token", getSharedPreferences("DP777a", MODE_PRIVATE).getString("uniqueToken", ""));
        // Paging values are added before serialization so they are covered by the signature.
        params.addProperty("start", pageOffset);
        params.addProperty("end", pageSize);

        String json = params.toString();
        String date = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(date, json);

        ApiClient.getInstance(this).api.getStarlineBidHistory(date, sign, params).enqueue(new LoadingDialog(this,1,dialog));
    }
}
