/*
 * Shows the user's jackpot bid history as a paged list. onCreate binds ItemAdapter to the bids
 * list and calls fetchBids only when a network is available. fetchBids sends the current page and
 * page size as "start" and "end" in a signed getBidHistory request. The reply goes to a
 * LoadingDialog built with this activity, type 19 and the shown dialog. The back image and the
 * three layouts get BidHistoryClickListener with types 0 to 3.
 */
package com.dp777.dp777app.obdenor;

import com.google.gson.JsonObject;
import app.adapter.ItemAdapter;
import app.dispatch.LoadingDialog;
import app.obdenor.ui.BidHistoryClickListener;
import network.ApiClient;
import requests.RequestUtils;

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

public class ObdeNorBidHistory extends BaseActivity {
    /**
     * The same list instance is passed to the adapter in onCreate.
     */
    public final ArrayList bids = new ArrayList<>();
    public ItemAdapter historyAdapter;
    /**
     * Sent as "start" and starting at 0; no code in this class changes it.
     */
    public int page = 0;
    /**
     * Sent as "end", so the first request asks with start 0 and end 50.
     */
    public final int pageSize = 50;
    public ImageView backButton;
    public RecyclerView historyList;
    public LinearLayout firstLayout;
    public LinearLayout lastLayout;
    public LinearLayout thirdLayout;
    public TextView titleText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bid_history);
        this.backButton = (ImageView) findViewById(R.id.img_back);
        this.titleText = (TextView) findViewById(R.id.tvTitle_val);
        this.historyList = (RecyclerView) findViewById(R.id.rc_val);
        this.firstLayout = (LinearLayout) findViewById(R.id.ll_back2_bidhistory);
        this.lastLayout = (LinearLayout) findViewById(R.id.ll_start_bidhistory);
        this.thirdLayout = (LinearLayout) findViewById(R.id.ll_end_bidhistory);
        this.historyAdapter = new ItemAdapter(this, bids);
        this.historyList.setLayoutManager(new LinearLayoutManager(this));
        this.historyList.setAdapter(this.historyAdapter);
        this.titleText.setSelected(true);
        AppContext.context = getApplicationContext();
        // Without a network no request is sent and the list stays empty, but the click listeners
        // below are still set.
        if (AppContext.INSTANCE.isNetworkAvailable()) {
            fetchBids();
        }
        this.firstLayout.setOnClickListener(new BidHistoryClickListener(this, 0));
        this.backButton.setOnClickListener(new BidHistoryClickListener(this, 1));
        this.thirdLayout.setOnClickListener(new BidHistoryClickListener(this, 2));
        this.lastLayout.setOnClickListener(new BidHistoryClickListener(this, 3));
    }

    // Requests one page of bids, from "start" with "end" entries.
    public final void fetchBids() {
        LoadingDialog loading = new LoadingDialog(11, false);
        loading.show(this);
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("app_key", getSharedPreferences("DP777a", 0).getString("appKey", ""));
        params.addProperty("unique_token", getSharedPreferences("DP777a", 0).getString("uniqueToken", ""));
        params.addProperty("start", this.page);
        params.addProperty("end", this.pageSize);
        String body = params.toString();
        String nonce = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(nonce, body);
        ApiClient.getInstance(this)
                .api
                .getBidHistory(nonce, sign, params)
                .enqueue(new LoadingDialog(this, 19, loading));
    }
}
