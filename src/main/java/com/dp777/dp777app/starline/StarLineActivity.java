/*
 * Shows the list of starline games, with pull-to-refresh, a bid-history shortcut and a
 * notification switch. onCreate binds the views and builds the adapter by hand, then sends two
 * signed requests: the games list through loadStarLines to HistoryCallback, and the starline
 * details to CallbackHub, each with its own loading dialog. The switch is set from the
 * "starline_notification" int in preferences before its listener is attached. onPause cancels
 * pendingCall if it has been started.
 */
package com.dp777.dp777app.starline;

import com.google.gson.JsonObject;
import app.adapter.ItemAdapter;

import app.dispatch.CallbackHub;
import app.dispatch.HistoryCallback;
import app.dispatch.LoadingDialog;

import app.handlers.StarLineClickListener;
import app.handlers.CheckedChangeListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import java.util.ArrayList;

import network.ApiClient;

import requests.RequestUtils;

import refresh.SwipeRefreshListener;

import retrofit2.Call;

import prefs.PrefsHelper;


public class StarLineActivity extends BaseActivity {
    public ImageView backImage;
    public TextView titleText, subtitleText, timeText, dateText;

    public RecyclerView starLineList;
    public LinearLayout historyLayout;
    public SwipeRefreshLayout swipeRefresh;
    public Switch notificationSwitch;

    public final ArrayList starLineItems = new ArrayList();
    public ItemAdapter starLineAdapter;
    public Call pendingCall;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_star_line);

        // initialize views
        starLineList = findViewById(R.id.starLineList);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        historyLayout = findViewById(R.id.historyLayout);
        notificationSwitch = findViewById(R.id.notificationSwitch);
        backImage = findViewById(R.id.back_image);
        titleText = findViewById(R.id.starlineTitleText);
        subtitleText = findViewById(R.id.starlineSubtitleText);
        timeText = findViewById(R.id.timeText);
        dateText = findViewById(R.id.dateText);

        starLineList.setLayoutManager(new LinearLayoutManager(this));
        ArrayList items = this.starLineItems;
        // The adapter is created with the code-5 constructor, and its inflater, items and context
        // are assigned directly before setAdapter, so the RecyclerView never gets the adapter with
        // them unset. items is the same final list the activity keeps.
        ItemAdapter adapter = new ItemAdapter(5);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = items;
        adapter.context = this;
        this.starLineAdapter = adapter;
        starLineList.setAdapter(adapter);

        // loadStarLines needs swipeRefresh to be bound, since it calls setRefreshing first. Both
        // this call and the details request below show a LoadingDialog, so two can be up at once.
        loadStarLines();

        {
            LoadingDialog dialog = new LoadingDialog(11, false);
            dialog.show(this);
            String env = "Prod";
            JsonObject params = RequestUtils.paramsOf("env_type", env);
            params.addProperty("app_key", getSharedPreferences("DP777a", MODE_PRIVATE).getString("appKey", ""));
            params.addProperty("unique_token", getSharedPreferences("DP777a", MODE_PRIVATE).getString("uniqueToken", ""));
            String json = params.toString();
            String date = RequestUtils.timestamp(1000L);
            String sign = RequestSigner.sign(date, json);
            ApiClient.getInstance(this).api.getStarlineDetails(date, sign, params).enqueue(new CallbackHub(this, 2, dialog));
        }
        // clicks
        historyLayout.setOnClickListener(new StarLineClickListener(this, 0));
        // A pull runs SwipeRefreshListener with code 9; loadStarLines stops the spinner itself
        // with setRefreshing(false) before showing its dialog.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(9, this));
        backImage.setOnClickListener(new StarLineClickListener(this, 1));
        // Unlike the other clicks, bid history is a lambda that starts StarBitHistoryActivity
        // directly.
        findViewById(R.id.bidHistoryLayout).setOnClickListener(v -> startActivity(new Intent(this, StarBitHistoryActivity.class)));



        // A value of 0, which is also the default when unset, unchecks the switch, and 1 checks
        // it; any other value leaves the layout's initial state. This runs before the listener is
        // attached, so the initial setChecked does not trigger CheckedChangeListener.
        if((getSharedPreferences("DP777a", MODE_PRIVATE).getInt("starline_notification", 0)==0)){
            notificationSwitch.setChecked(false);
        }
        else if ((getSharedPreferences("DP777a", MODE_PRIVATE).getInt("starline_notification", 0)==1)){
            notificationSwitch.setChecked(true);

        }
        notificationSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
    }



    /**
     * Stops the swipe spinner, shows a loading dialog and sends the signed games request, handing
     * the dialog to HistoryCallback with code 1. It reads the key and token through PrefsHelper,
     * while the details request in onCreate reads the "DP777a" file directly.
     */
    public final void loadStarLines() {
        LoadingDialog dialog = new LoadingDialog(11, false);
        swipeRefresh.setRefreshing(false);

        dialog.show(this);

        String env = "Prod";
        JsonObject params = new JsonObject();
        params.addProperty("env_type", env);
        params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
        String json = params.toString();
        String date = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(date, json);
        ApiClient.getInstance(this).api.getStarlineGames(date, sign, params).enqueue(new HistoryCallback(this, 1, dialog));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels only a call that is non-null and already executed; a call that was never
        // enqueued is left alone.
        if (pendingCall != null && pendingCall.isExecuted()) pendingCall.cancel();
    }
}
