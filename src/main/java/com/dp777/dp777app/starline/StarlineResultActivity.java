/*
 * Shows one day's Starline results. onCreate attaches BidListAdapter over the results list, lets a
 * tap on the date open ApiCallback, and writes today's date into the date view; the date's text
 * watcher then loads results for every date written there. fetchResults converts the shown
 * dd/MM/yyyy text to dd-MM-yyyy, shows a loading dialog and sends a signed request.
 * HistoryCallback (index 2) receives the reply together with that dialog.
 */
package com.dp777.dp777app.starline;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dp777.dp777app.R;
import com.dp777.dp777app.mainproject.BidListAdapter;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.dispatch.ApiCallback;
import app.dispatch.HistoryCallback;
import app.dispatch.LoadingDialog;
import app.handlers.ActionClickListener;
import app.handlers.ResultTextWatcher;
import network.ApiClient;
import prefs.PrefsHelper;
import requests.RequestUtils;

/** The Starline results of one day: today at first, another day picked from the date. */
public class StarlineResultActivity extends BaseActivity {
    public TextView dateText;
    public RecyclerView resultList;
    public BidListAdapter adapter;
    /**
     * The list handed to the adapter. Its reference is fixed, so any new results must be put into
     * this same list.
     */
    public final ArrayList results = new ArrayList();
    /** The date as shown; it is sent as dd-MM-yyyy. */
    public final SimpleDateFormat shownDateFormat = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_result);
        dateText = findViewById(R.id.starlineResultDate);
        resultList = findViewById(R.id.starlineResultList);
        findViewById(R.id.back_image).setOnClickListener(new ActionClickListener(1, this));
        adapter = new BidListAdapter(this, results, "starline", 0);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(adapter);
        // Each tap builds a fresh ApiCallback on the date view; the lambda ignores the view it is
        // given.
        dateText.setOnClickListener(view -> new ApiCallback(this, dateText));
        // Every date written here, today's included, loads that day's results.
        dateText.addTextChangedListener(new ResultTextWatcher(this, 0));
        // Must come after the watcher is registered, or the first day's results would not load on
        // opening.
        dateText.setText(shownDateFormat.format(new Date()));
    }

    public final void fetchResults(String date) {
        String appDate;
        try {
            // Only the separators change: the day, month and year keep their values, going from
            // '/' to '-'.
            appDate = new SimpleDateFormat("dd-MM-yyyy").format(shownDateFormat.parse(date));
        } catch (ParseException e) {
            // Text that does not match dd/MM/yyyy becomes an unchecked exception, so callers must
            // pass dates in the shown format.
            throw new IllegalArgumentException(e);
        }
        // Passed to HistoryCallback together with the call.
        LoadingDialog loading = new LoadingDialog(11, false);
        loading.show(this);
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        // A missing session key is sent as an empty string.
        params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
        params.addProperty("app_date", appDate);
        // The signature covers this timestamp and the body as serialised at this point, so nothing
        // may be added to params afterwards.
        String nonce = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(nonce, params.toString());
        ApiClient.getInstance(this).api.getStarlineResults(nonce, sign, params).enqueue(new HistoryCallback(this, 2, loading));
    }
}
