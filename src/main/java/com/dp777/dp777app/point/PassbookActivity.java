/*
 * Shows a paged list from the getPassbook endpoint in the language stored in prefs. onCreate first
 * applies that language to the app resources, then inflates the screen and checks its required
 * views in order. It binds a mode-3 ItemAdapter over the shared items list and attaches
 * ClickListener codes 0 to 3 to the back button and three layouts. onStart calls loadHistory on
 * every return to the foreground; loadHistory shows a loading dialog and sends a signed request
 * for the window given by page and pageSize.
 */
package com.dp777.dp777app.point;

import com.google.gson.JsonObject;
import app.adapter.ItemAdapter;

import G1.PassbookBinding;

import app.dispatch.LoadingDialog;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import d2.ViewFinder;

import java.util.ArrayList;
import java.util.Locale;

import requests.RequestUtils;

import network.ApiClient;

import prefs.PrefsHelper;

import retrofit2.Call;


import y1.ClickListener;
import com.dp777.dp777app.R;

public class PassbookActivity extends BaseActivity {
    public ItemAdapter adapter;
    public Call call;
    public PassbookBinding binding;
    public boolean autoRefresh = true;
    /**
     * Sent as "end". With page at 0 the request asks for start 0 and end 25.
     */
    public final int pageSize = 25;
    /**
     * Sent as "start"; it begins at 0.
     */
    public int page = 0;
    public final ArrayList items=new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored language is read and written back unchanged, then made the default locale and
        // pushed into the resource configuration.
        String lang = PrefsHelper.getPrefs(this).getString("language", "");
        PrefsHelper.putString(this, "language", lang);
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        // This runs before setContentView and the inflate below so that their string resources
        // resolve in the chosen locale.
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(myLocale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        setContentView(R.layout.activity_passbook);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View inflate = getLayoutInflater().inflate(R.layout.activity_passbook, null, false);
        int i = R.id.back_button;
        // Views are checked in the order back_button, header_layout, header_bar, recycler_view,
        // filter_button, first_layout, second_layout, third_layout, footer_layout, and the first
        // missing one names the exception. i already holds back_button, so that case needs no else
        // branch.
        ImageView findView = (ImageView) ViewFinder.findView(inflate, R.id.back_button);
        if (findView != null) {
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(inflate, R.id.header_layout);
            if (linearLayout == null) {
                i = R.id.header_layout;
            } else {
                RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findView(inflate, R.id.header_bar);
                if (relativeLayout == null) {
                    i = R.id.header_bar;
                } else {
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(inflate, R.id.recycler_view);
                    if (recyclerView == null) {
                        i = R.id.recycler_view;
                    } else {
                        ImageView findView2 = (ImageView) ViewFinder.findView(inflate, R.id.filter_button);
                        if (findView2 == null) {
                            i = R.id.filter_button;
                        } else {
                            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(inflate, R.id.first_layout);
                            if (linearLayout2 == null) {
                                i = R.id.first_layout;
                            } else {
                                LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findView(inflate, R.id.second_layout);
                                if (linearLayout3 == null) {
                                    i = R.id.second_layout;
                                } else {
                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findView(inflate, R.id.third_layout);
                                    if (relativeLayout2 == null) {
                                        i = R.id.third_layout;
                                    } else {
                                        RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.findView(inflate, R.id.footer_layout);
                                        if (relativeLayout3 == null) {
                                            i = R.id.footer_layout;
                                        } else {
                                            // The binding keeps the root, the back button, the
                                            // recycler view and the three tappable layouts.
                                            // filter_button and the header and footer layouts only
                                            // have to exist.
                                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                            this.binding = new PassbookBinding(
                                                    constraintLayout,
                                                            findView,
                                                            recyclerView,
                                                            linearLayout2,
                                                            linearLayout3,
                                                            relativeLayout2);
                                            setContentView(constraintLayout);
                                            this.binding.recyclerView
                                                    .setLayoutManager(new LinearLayoutManager(this));
                                            ArrayList arrayList = this.items;
                                            // Mode 3 is this screen's row style. The adapter lists
                                            // this activity's own items list by reference.
                                            ItemAdapter itemAdapter = new ItemAdapter(3);
                                            itemAdapter.inflater=LayoutInflater.from(this);
                                            itemAdapter.items=arrayList;
                                            itemAdapter.context=this;
                                            this.adapter = itemAdapter;
                                            this.binding.recyclerView.setAdapter(this.adapter);
                                            // ClickListener codes are 0 for the back button, 1 for
                                            // thirdLayout, 2 for firstLayout and 3 for
                                            // secondLayout, each acting on this activity.
                                            this.binding.backButton.setOnClickListener(new ClickListener(this, 0));
                                            this.binding.thirdLayout.setOnClickListener(new ClickListener(this, 1));
                                            this.binding.firstLayout.setOnClickListener(new ClickListener(this, 2));
                                            this.binding.secondLayout.setOnClickListener(new ClickListener(this, 3));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Sends one signed passbook request for the current page and pageSize. Each call shows a new
     * loading dialog.
     */
    public final void loadHistory() {
        LoadingDialog loadingDialog =new LoadingDialog(11, false);
        loadingDialog.show(this);


        JsonObject defaultParams =RequestUtils.paramsOf("env_type",
                "Prod");
        // app_key and unique_token are read straight from a named SharedPreferences file in
        // private mode (0), not through PrefsHelper. Each is empty when missing.
        defaultParams.addProperty("app_key",
            
                this.getSharedPreferences("DP777a", 0)
                                .getString("appKey", ""));
        defaultParams.addProperty("unique_token",
            
                this.getSharedPreferences("DP777a", 0)
                                .getString("uniqueToken", ""));
        // start is page and end is always pageSize, whatever page holds, so page 0 sends start 0
        // and end 25.
        defaultParams.addProperty(
            "start",
            this.page);
        defaultParams.addProperty(
        "end",
                this.pageSize);

        // The signature is computed over this string, so start and end must be added before it.
        String body = defaultParams.toString();

        String nonce =RequestUtils.timestamp(1000L);

        String clientsignature = RequestSigner.sign(
            nonce,
            body);

        // The callback is a LoadingDialog built with this activity, code 22 and the dialog shown
        // above.
        ApiClient.getInstance(this)
                        .api.getPassbook(
                                nonce, clientsignature, defaultParams)
                .enqueue(new LoadingDialog(
            this, 22, loadingDialog));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing cancels the call only if it is non-null and has already been executed.
        Call call = this.call;
        if (call != null && call.isExecuted()) {
            this.call.cancel();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This runs on every start, so coming back to the screen reloads the current page.
        loadHistory();
    }
}
