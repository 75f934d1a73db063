/*
 * Fetches the records from the getFundWithdrawals endpoint and lists them. onCreate verifies the
 * required views one by one, then wires a mode-2 ItemAdapter over the activity's items list.
 * onStart shows a loading dialog and enqueues a signed request with an ApiCallback carrying this
 * activity, code 22 and the dialog. Adapter and activity share one final ArrayList, so filling it
 * is how rows reach the screen.
 */
package com.dp777.dp777app.point;

import com.google.gson.JsonObject;
import app.adapter.ItemAdapter;

import app.handlers.ActionClickListener;

import app.dispatch.ApiCallback;
import app.dispatch.LoadingDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import d2.ViewFinder;

import java.util.ArrayList;

import requests.RequestUtils;

import network.ApiClient;

import prefs.PrefsHelper;

import retrofit2.Call;


import v1.HistoryBinding;
import com.dp777.dp777app.R;

public class FundWithdrawHistory extends BaseActivity {
    public ItemAdapter adapter;
    public Call call;
    public HistoryBinding binding;
    public final ArrayList items=new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This layout is replaced below by the inflated copy that the checked views come from.
        setContentView(R.layout.activity_fund_withdraw_history);

        View inflate = getLayoutInflater().inflate(R.layout.activity_fund_withdraw_history, null, false);
        // i2 starts as back_button, so a missing back button reports that ID without needing an
        // else branch.
        int i2 = R.id.back_button;
        // The checks run in the order back_button, header_layout, header_bar, title_text,
        // recycler_view, footer_layout; the first null stops the chain and names the exception.
        ImageView findView = (ImageView) ViewFinder.findView(inflate, R.id.back_button);
        if (findView != null) {
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(inflate, R.id.header_layout);
            if (linearLayout == null) {
                i2 = R.id.header_layout;
            } else {
                RelativeLayout relativeLayout =(RelativeLayout) ViewFinder.findView(inflate, R.id.header_bar);
                if (relativeLayout == null) {
                    i2 = R.id.header_bar;
                } else {
                    TextView textView =(TextView) ViewFinder.findView(inflate, R.id.title_text);
                    if (textView == null) {
                        i2 = R.id.title_text;
                    } else {
                        RecyclerView recyclerView =(RecyclerView) ViewFinder.findView(inflate, R.id.recycler_view);
                        if (recyclerView == null) {
                            i2 = R.id.recycler_view;
                        } else {
                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findView(inflate, R.id.footer_layout);
                            if (relativeLayout2 == null) {
                                i2 = R.id.footer_layout;
                            } else {
                                // The checks are done, so the root becomes the content view.
                                // Header and footer layouts had only to exist.
                                ConstraintLayout constraintLayout =  (ConstraintLayout) inflate;
                                this.binding = new HistoryBinding(constraintLayout, findView, textView, recyclerView);
                                setContentView(constraintLayout);
                                // Selection lets the title scroll if its layout uses marquee
                                // ellipsizing.
                                this.binding.titleView.setSelected(true);
                                this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                ArrayList arrayList = this.items;
                                // Mode 2 gives this screen's row style. The adapter's items field
                                // points at this activity's list.
                                ItemAdapter itemAdapter = new ItemAdapter(2);
                                itemAdapter.inflater=LayoutInflater.from(this);
                                itemAdapter.items=arrayList;
                                itemAdapter.context=this;
                                this.adapter = itemAdapter;
                                this.binding.recyclerView.setAdapter(itemAdapter);
                                // The back button uses ActionClickListener code 29 with this
                                // activity.
                                this.binding.backButton.setOnClickListener(new ActionClickListener(29, this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    @Override
    public final void onStart() {
        // A fresh request goes out each time the activity starts, including on return from another
        // screen.
        super.onStart();
        LoadingDialog loadingDialog = new LoadingDialog(11, false);
        loadingDialog.show(this);
        // The JSON carries env_type "Prod", app_key and unique_token, the last two read from prefs
        // with an empty default.
        JsonObject defaultParams = RequestUtils.paramsOf("env_type", "Prod");
        defaultParams.addProperty("app_key", PrefsHelper.getPrefs(this)
                                .getString("appKey", ""));
        defaultParams.addProperty("unique_token", PrefsHelper.getPrefs(this)
                                .getString("uniqueToken", ""));

        // The signature below covers only this string, so the body must be complete before it is
        // serialized.
        String body = defaultParams.toString();

        String nonce = RequestUtils.timestamp(1000L);

        String clientsignature = RequestSigner.sign(
            nonce,
            body);

        // The nonce and signature are sent as separate arguments next to the body they sign.
        ApiClient.getInstance(this)
                        .api.getFundWithdrawals(
                                nonce, clientsignature, defaultParams)
                .enqueue(new ApiCallback(
            this, 22, loadingDialog));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing cancels the call only if it is set and has already been executed.
        Call call = this.call;
        if (call != null && call.isExecuted()) {
            this.call.cancel();
        }
    }
}
