/*
 * Shows game results for one chosen date. onCreate puts today's date into tv_date as dd/MM/yyyy,
 * shows the wallet amount cached in the "DP777a" prefs and binds an empty list to BidListAdapter.
 * onStart calls fetchResults with whatever date tv_date shows. fetchResults rewrites that date
 * with dashes, signs a showSingleResult request and hands the reply to HistoryCallback type 18
 * together with a loading dialog. Taps on the date text or its row build an ApiCallback with the
 * date view, and ResultTextWatcher type 4 watches that same view for changes.
 */
package com.dp777.dp777app.obdenor;

import com.google.gson.JsonObject;
import app.dispatch.ApiCallback;
import app.dispatch.HistoryCallback;
import app.dispatch.LoadingDialog;
import app.handlers.ActionClickListener;
import app.handlers.ResultTextWatcher;
import network.ApiClient;
import prefs.PrefsHelper;
import requests.RequestUtils;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dp777.dp777app.R;
import com.dp777.dp777app.mainproject.BidListAdapter;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class KingJackporResultActivity extends BaseActivity implements View.OnClickListener {
    public TextView tv_jack_wallet_jr;
    public TextView tvTitle2;
    public ImageView imgBack2;
    public RecyclerView recyclerView;
    public BidListAdapter adapter;
    public TextView tv_date;
    public LinearLayout ll;
    /**
     * This one list instance is given to BidListAdapter in onCreate, so the adapter shows whatever
     * is placed in it.
     */
    public final ArrayList list = new ArrayList<>();
    /**
     * inputDateFormat matches what tv_date shows; displayDateFormat is the form sent as app_date,
     * keeping day, month and year order and only changing slashes to dashes.
     */
    public final SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    public final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.results_activity);
        this.tvTitle2 = (TextView) findViewById(R.id.tvTitle_val);
        this.imgBack2 = (ImageView) findViewById(R.id.img_back);
        this.recyclerView = (RecyclerView) findViewById(R.id.rc_val);
        this.tv_date = (TextView) findViewById(R.id.tv_date_val);
        this.ll = (LinearLayout) findViewById(R.id.ll_date_val);
        this.tv_jack_wallet_jr = (TextView) findViewById(R.id.tv_jack_wallet_jr);
        Date c = Calendar.getInstance().getTime();
        // Today's date uses the device's default time zone and locale through Calendar and
        // SimpleDateFormat.
        String formattedDate = this.inputDateFormat.format(c);
        this.tv_date.setText(formattedDate);
        // The wallet text comes from the cached "wallet_amt" preference rather than a request, and
        // is empty if none was stored.
        this.tv_jack_wallet_jr.setText(getSharedPreferences("DP777a", 0).getString("wallet_amt", ""));
        this.tvTitle2.setSelected(true);
        this.imgBack2.setOnClickListener(new ActionClickListener(22, this));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BidListAdapter bidListAdapter = new BidListAdapter(this, this.list, "obdenor", 0);
        this.adapter = bidListAdapter;
        this.recyclerView.setAdapter(bidListAdapter);
        this.tv_date.setOnClickListener(this);
        this.ll.setOnClickListener(this);
        // The watcher is added last, after the initial date text is set, so that first setText
        // does not reach it.
        this.tv_date.addTextChangedListener(new ResultTextWatcher(this, 4));
    }

    // Converts the shown dd/MM/yyyy date to dd-MM-yyyy for the request.
    public final void fetchResults(String date) {
        String appDate;
        try {
            Date inputDate = this.inputDateFormat.parse(date);
            appDate = this.displayDateFormat.format(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
            appDate = "";
        }
        // The dialog is shown before the request and passed to HistoryCallback with type 18.
        LoadingDialog loading = new LoadingDialog(11, false);
        loading.show(this);
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
        params.addProperty("app_date", appDate);
        String body = params.toString();
        String nonce = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(nonce, body);
        ApiClient.getInstance(this)
                .api
                .showSingleResult(nonce, sign, params)
                .enqueue(new HistoryCallback(this, 18, loading));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == this.tv_date || view == this.ll) {
            // Only the ApiCallback constructor runs here, with this activity and the date view;
            // the new object is not kept.
            new ApiCallback(this, (TextView) findViewById(R.id.tv_date_val));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Running the fetch in onStart means each return to the foreground requests results again
        // for the date then shown.
        fetchResults(this.tv_date.getText().toString());
    }
}
