/*
 * Shows the market results of one date. The date label starts at today, a tap on it opens
 * app.dispatch.ApiCallback with the label, and every change to the label's text reaches
 * ResultTextWatcher. fetchResults converts the label's date to the server's form and sends the
 * signed request. ApiCallback code 3 then refills results and refreshes the adapter.
 */
package com.dp777.dp777app.mainproject;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.LoadingDialog;
import app.handlers.ActionClickListener;
import app.handlers.ResultTextWatcher;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import network.ApiClient;

import prefs.PrefsHelper;

import requests.RequestUtils;

/**
 * The markets' results of one date: today's at first, another through the date picker. A part of a
 * result that is not declared shows as stars.
 */
public class GameResultActivity extends BaseActivity {
    public TextView dateText;
    public BidListAdapter adapter;
    /**
     * The adapter is given this same list, so ApiCallback code 3 clears and refills it in place
     * and then notifies the adapter.
     */
    public final ArrayList<BidEntry> results = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_results);
        findViewById(R.id.market_results_back).setOnClickListener(new ActionClickListener(4, this));
        dateText = findViewById(R.id.market_results_date);
        // The label's text is the only record of the date, and fetchResults parses it with the
        // same dd/MM/yyyy pattern.
        dateText.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        dateText.setOnClickListener(v -> new app.dispatch.ApiCallback(this, dateText));
        RecyclerView list = findViewById(R.id.market_results_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BidListAdapter(this, results, "market", 0);
        list.setAdapter(adapter);
        // Each date picked reloads the results.
        dateText.addTextChangedListener(new ResultTextWatcher(this, 1));
        fetchResults(dateText.getText().toString());
    }

    /** Asks for the results of {@code date} (dd/MM/yyyy), sent as dd-MM-yyyy. */
    public void fetchResults(String date) {
        String appDate;
        try {
            appDate = new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("dd/MM/yyyy").parse(date));
        } catch (ParseException e) {
            // Text that does not parse throws an unchecked exception here, before any dialog or
            // request.
            throw new IllegalArgumentException(e);
        }
        LoadingDialog progress = new LoadingDialog(11, false);
        progress.show(this);
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("app_key", PrefsHelper.getPref(this, "appKey"));
        params.addProperty("unique_token", PrefsHelper.getPref(this, "uniqueToken"));
        params.addProperty("app_date", appDate);
        String ts = RequestUtils.timestamp(1000L);
        ApiClient.getInstance(this).api.getMarketResults(ts, RequestSigner.sign(ts, params.toString()), params)
                .enqueue(new ApiCallback(this, 3, progress));
    }
}
