/*
 * Shows notifications in a vertical list. onCreate applies the saved language, builds the list and
 * wires the back button. onStart shows a loading dialog and sends a signed getNotifications
 * request whose reply goes to CallbackHub with code 15, so the list is requested again each time
 * the screen becomes visible. onPause cancels whatever call is held in request.
 */
package com.dp777.dp777app;

import com.google.gson.JsonObject;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.CallbackHub;
import app.dispatch.LoadingDialog;
import app.handlers.ActionClickListener;
import app.handlers.BidAdapter;

import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import java.util.ArrayList;
import java.util.Locale;

import requests.RequestUtils;

import network.ApiClient;

import prefs.PrefsHelper;

import retrofit2.Call;


public class NotificationActivity extends BaseActivity {
    public ImageView backButton;
    public RecyclerView recyclerView;
    public BidAdapter adapter;
    /**
     * Created once per instance and handed to the adapter by reference, so the activity and the
     * adapter work on the same list.
     */
    public final ArrayList items;
    public Call request;

    public NotificationActivity() {
        this.items = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Context context = this;
        // The language falls back to an empty string when unset. It is stored back and applied
        // before super.onCreate so the views inflated later use that locale.
        String lang = PrefsHelper.getPrefs(context).getString("language", "");
        PrefsHelper.putString(context, "language", lang);
        Locale mLocale = new Locale(lang);
        Locale.setDefault(mLocale);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(mLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_notification);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerViewNotifications);
        this.backButton = (ImageView) findViewById(R.id.back_button);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList items = this.items;
        BidAdapter bidAdapter = new BidAdapter(2);
        bidAdapter.inflater = LayoutInflater.from(this);
        bidAdapter.items = items;
        this.adapter = bidAdapter;
        this.recyclerView.setAdapter(this.adapter);
        this.backButton.setOnClickListener(new ActionClickListener(10, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new dialog and a new request are made on every start, and the dialog goes to the
        // callback together with the activity.
        LoadingDialog loadingDialog = new LoadingDialog(11, false);
        loadingDialog.show(this);
        JsonObject requestParams = RequestUtils.paramsOf("env_type", "Prod");
        requestParams.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
        requestParams
                .addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
        String dataString = requestParams.toString();
        String timestamp = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(timestamp, dataString);

        ApiClient.getInstance(this).api.getNotifications(timestamp, sign, requestParams)
                .enqueue(new CallbackHub(this, 15, loadingDialog));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Read into a local so the null test and the isExecuted check use one reference; a null
        // field is left alone, and cancel is only tried on a call that has been executed.
        Call call = this.request;
        if (call != null && call.isExecuted()) {
            this.request.cancel();
        }
    }
}
