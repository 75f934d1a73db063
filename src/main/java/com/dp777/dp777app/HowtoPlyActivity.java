/*
 * Shows the help screen as a two-column grid, backed by an ItemAdapter whose list is filled from
 * the reply to a signed getHelpItems request. A loading dialog is shown before the call is queued.
 * That dialog is then passed, with this activity and code 14, to the HistoryCallback that receives
 * the reply.
 */
package com.dp777.dp777app;

import com.google.gson.JsonObject;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;
import app.dispatch.HistoryCallback;
import app.dispatch.LoadingDialog;
import app.handlers.ActionClickListener;

import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import java.util.ArrayList;

import requests.RequestUtils;

import network.ApiClient;


public class HowtoPlyActivity extends BaseActivity {
    public ImageView backButton;

    public final ArrayList items = new ArrayList();
    public ItemAdapter gridAdapter;
    public RecyclerView recyclerView;
    public TextView titleText;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_how_to_ply);

        backButton = (ImageView) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.title_text);
        recyclerView = (RecyclerView) findViewById(R.id.help_recyclerview);
        // Selecting the title is what lets a TextView with marquee ellipsizing scroll its text.
        titleText.setSelected(true);
        backButton.setOnClickListener(new ActionClickListener(9, this));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets this activity's list by reference, so code that fills items and
        // notifies the adapter updates the grid.
        ArrayList items = this.items;
        ItemAdapter itemAdapter = new ItemAdapter(7);
        itemAdapter.inflater = LayoutInflater.from(this);
        itemAdapter.items = items;
        itemAdapter.context = this;
        this.gridAdapter = itemAdapter;
        recyclerView.setAdapter(this.gridAdapter);
        LoadingDialog loadingDialog = new LoadingDialog(11, false);
        loadingDialog.show(this);
        // All properties are added before toString because the signature is computed over that
        // serialized text.
        JsonObject requestParams = RequestUtils.paramsOf("env_type", "Prod");
        requestParams.addProperty("app_key", getSharedPreferences("DP777a", 0).getString("appKey", ""));
        requestParams.addProperty("unique_token", getSharedPreferences("DP777a", 0).getString("uniqueToken", ""));
        String dataString = requestParams.toString();
        String timestamp = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(timestamp, dataString);

        ApiClient.getInstance(this).api.getHelpItems(timestamp, sign, requestParams)
                .enqueue(new HistoryCallback(this, 14, loadingDialog));
    }
}
