/*
 * Lists jackpot games in a two-column grid. ItemAdapter type 10 is given this activity's list
 * directly through its public fields. onCreate calls fetchGames, which sends fetchGameList to
 * CallbackHub type 19. It also sends a fetchAppConfig request to ApiCallback type 19, and each
 * request shows its own loading dialog. Pull-to-refresh goes to SwipeRefreshListener type 23. The
 * notification switch reflects the "jackpot_notification" preference before CheckedChangeListener
 * type 1 is attached. onPause cancels pendingCall when it is set and executed.
 */
package com.dp777.dp777app.obdenor;

import com.google.gson.JsonObject;
import app.adapter.ItemAdapter;
import refresh.SwipeRefreshListener;
import app.dispatch.ApiCallback;
import app.dispatch.CallbackHub;
import app.dispatch.LoadingDialog;
import app.handlers.CheckedChangeListener;
import app.obdenor.ui.ResultOrBackListener;
import network.ApiClient;
import prefs.PrefsHelper;
import requests.RequestUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import java.util.ArrayList;

import retrofit2.Call;

public class ObdeNorActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ItemAdapter adapter;
    /**
     * Read only in onPause; no code in this class assigns it, so it stays null unless set from
     * outside.
     */
    public Call pendingCall;
    public LinearLayout ll;
    public TextView tv;
    public Switch switch1;
    public ImageView imgBack;
    public final ArrayList list = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_king_jackpot);
        this.recyclerView = (RecyclerView) findViewById(R.id.rc_king_jack);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sw_jackpot);
        this.ll = (LinearLayout) findViewById(R.id.ll_history_kjp);
        this.tv = (TextView) findViewById(R.id.tv_gamename_kj);
        this.imgBack = (ImageView) findViewById(R.id.img_back);
        this.switch1 = (Switch) findViewById(R.id.switch1_kj);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter's inflater, items and context are assigned after construction, and items
        // points to this.list itself, not a copy.
        ItemAdapter itemAdapter = new ItemAdapter(10);
        itemAdapter.inflater = LayoutInflater.from(this);
        itemAdapter.items = this.list;
        itemAdapter.context = this;
        this.adapter = itemAdapter;
        this.recyclerView.setAdapter(itemAdapter);
        fetchGames();
        // A second dialog is shown while fetchGames' dialog may still be up, one for each of the
        // two requests.
        LoadingDialog progress = new LoadingDialog(11, false);
        progress.show(this);
        JsonObject configParams = RequestUtils.paramsOf("env_type", "Prod");
        // These values are read from the "DP777a" preferences directly, while fetchGames reads
        // them through PrefsHelper.getPrefs.
        configParams.addProperty("app_key", getSharedPreferences("DP777a", 0).getString("appKey", ""));
        configParams.addProperty("unique_token", getSharedPreferences("DP777a", 0).getString("uniqueToken", ""));
        String body = configParams.toString();
        String nonce = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(nonce, body);
        ApiClient.getInstance(this)
                .api
                .fetchAppConfig(nonce, sign, configParams)
                .enqueue(new ApiCallback(this, 19, progress));

        this.ll.setOnClickListener(new ResultOrBackListener(this, 0));
        // A pull triggers SwipeRefreshListener with type 23. fetchGames clears the refresh spinner at
        // once, before its response arrives.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshListener(23, this));
        this.imgBack.setOnClickListener(new ResultOrBackListener(this, 1));
        findViewById(R.id.ll_bidhistory_kjp).setOnClickListener(v -> startActivity(new Intent(this, ObdeNorBidHistory.class)));
        // Only 0 and 1 set the switch; any other stored value leaves it at its layout default.
        int toggle = getSharedPreferences("DP777a", 0).getInt("jackpot_notification", 0);
        if (toggle == 0) {
            this.switch1.setChecked(false);
        } else if (toggle == 1) {
            this.switch1.setChecked(true);
        }
        // The listener is attached after setChecked, so restoring the saved state does not fire
        // CheckedChangeListener.
        this.switch1.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
    }

    /**
     * Called from onCreate and, through the refresh listener, on each pull; every call shows a new
     * dialog and sends a newly signed request.
     */
    public final void fetchGames() {
        LoadingDialog loading = new LoadingDialog(11, false);
        this.refreshLayout.setRefreshing(false);
        loading.show(this);
        JsonObject params = new JsonObject();
        params.addProperty("env_type", "Prod");
        params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
        String body = params.toString();
        String nonce = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(nonce, body);
        ApiClient.getInstance(this)
                .api
                .fetchGameList(nonce, sign, params)
                .enqueue(new CallbackHub(this, 19, loading));
    }

    @Override
    public final void onPause() {
        super.onPause();
        Call call = this.pendingCall;
        // A call is cancelled only when it is non-null and isExecuted() reports it started; a null
        // or never-started call is left alone.
        if (call != null && call.isExecuted()) {
            this.pendingCall.cancel();
        }
    }
}
