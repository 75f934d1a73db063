/*
 * Lists video lessons for the language name passed in the intent. onCreate wires the back button
 * and binds an ItemAdapter of type 8 to the videos list. Each onStart shows a LoadingDialog with
 * code 11 and builds a signed request that carries the language name. It then hands the reply,
 * together with that dialog, to a CallbackHub with code 17.
 */
package com.dp777.dp777app.apppages;

import com.google.gson.JsonObject;
import app.adapter.ItemAdapter;

import app.handlers.ActionClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.CallbackHub;
import app.dispatch.LoadingDialog;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import java.util.ArrayList;

import network.ApiClient;

import prefs.PrefsHelper;

import requests.RequestUtils;


public class VideosActivity extends BaseActivity {
    public TextView titleView;
    public ImageView backButton;
    public RecyclerView videoList;
    public String languageName;
    /**
     * This is the same object as videoAdapter.items, so whatever is added here is what the list
     * shows.
     */
    public final ArrayList videos=new ArrayList<>();
    public ItemAdapter videoAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_lesson);
        backButton=findViewById(R.id.backbt);
        titleView=findViewById(R.id.langname);
        videoList=findViewById(R.id.chart_list);
        // A TextView only scrolls a marquee while it is selected, so this lets a long title move
        // when the layout sets marquee ellipsizing.
        titleView.setSelected(true);
        languageName=getIntent().getStringExtra("langname");
        backButton.setOnClickListener(new ActionClickListener(18,this));
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter=new ItemAdapter(8);
        videoAdapter.inflater=LayoutInflater.from(this);
        videoAdapter.items=videos;
        videoAdapter.context=this;
        videoList.setAdapter(videoAdapter);


    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new dialog and a new request are made on every onStart, including each return from
        // another screen. Passing the dialog to CallbackHub gives the reply handler the exact
        // instance that was shown.
        LoadingDialog loadingDialog = new LoadingDialog(11, false);
        loadingDialog.show(this);
        JsonObject requestParams = RequestUtils.paramsOf("env_type","Prod");
        requestParams.addProperty("app_key",PrefsHelper.getPrefs(this).getString("appKey",""));
        requestParams.addProperty("unique_token",PrefsHelper.getPrefs(this).getString("uniqueToken",""));
        // langname comes from the intent; if the extra is absent, Gson stores it as a JSON null.
        requestParams.addProperty("langname",languageName);
        String postData =requestParams.toString();
        String timestamp = RequestUtils.timestamp(1000L);
        String signature = RequestSigner.sign(timestamp,postData);
        ApiClient.getInstance(this).api.getVideos(timestamp, signature, requestParams)
                .enqueue(new CallbackHub(this,17,loadingDialog));

    }
}
