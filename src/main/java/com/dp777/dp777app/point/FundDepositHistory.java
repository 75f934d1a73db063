/*
 * Fetches the records from the getFundDeposits endpoint and lists them. onCreate checks that each
 * required view exists, then binds a mode-1 ItemAdapter to the activity's items list. Each onStart
 * shows a loading dialog and enqueues a signed request whose CallbackHub receives this activity,
 * code 22 and that dialog. The adapter holds the same final items list, so entries added to it are
 * the rows it can show.
 */
package com.dp777.dp777app.point;

import com.google.gson.JsonObject;
import app.adapter.ItemAdapter;

import app.handlers.ActionClickListener;

import app.dispatch.CallbackHub;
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

public class FundDepositHistory extends BaseActivity {
    public ItemAdapter adapter;
    public Call call;
    public HistoryBinding binding;
    public final ArrayList items=new ArrayList();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The separately inflated copy below replaces this content view once all its views are
        // found.
        setContentView(R.layout.activity_fund_deposit_history);

        View inflate = getLayoutInflater().inflate(R.layout.activity_fund_deposit_history, null, false);
        int i = R.id.back_button;
        // Views are required in the order back_button, header_layout, header_bar, title_text,
        // recycler_view, footer_layout. The first one missing sets i, and its resource name goes
        // into the NullPointerException message.
        ImageView findView = (ImageView) ViewFinder.findView(inflate, R.id.back_button);
        if (findView != null) {
            LinearLayout linearLayout =(LinearLayout) ViewFinder.findView(inflate, R.id.header_layout);
            if (linearLayout == null) {
                i =R.id.header_layout;
            } else {
                RelativeLayout relativeLayout =(RelativeLayout) ViewFinder.findView(inflate, R.id.header_bar);
                if (relativeLayout == null) {
                    i =R.id.header_bar;
                } else {
                    TextView textView =(TextView) ViewFinder.findView(inflate, R.id.title_text);
                    if (textView == null) {
                        i =R.id.title_text;
                    } else {
                        RecyclerView recyclerView =(RecyclerView) ViewFinder.findView(inflate, R.id.recycler_view);
                        if (recyclerView == null) {
                            i =R.id.recycler_view;
                        } else {
                            RelativeLayout relativeLayout2 =
                                    (RelativeLayout) ViewFinder.findView(inflate, R.id.footer_layout);
                            if (relativeLayout2 == null) {
                                i =R.id.footer_layout;
                            } else {
                                // The root is cast to ConstraintLayout and becomes the content
                                // view. The binding keeps only the back button, title and recycler
                                // view.
                                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                this.binding = new HistoryBinding(constraintLayout, findView, textView, recyclerView);
                                setContentView(constraintLayout);
                                // A selected title can scroll when its layout uses marquee
                                // ellipsizing.
                                this.binding.titleView.setSelected(true);
                                this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                ArrayList arrayList = this.items;
                                // Mode 1 is this screen's row style. The adapter is given this
                                // activity's items list directly, not a copy.
                                ItemAdapter itemAdapter = new ItemAdapter(1);
                                itemAdapter.inflater=LayoutInflater.from(this);
                                itemAdapter.items=arrayList;
                                itemAdapter.context=this;
                                this.adapter = itemAdapter;
                                this.binding.recyclerView.setAdapter(itemAdapter);
                                // Code 28 of ActionClickListener, with this activity, handles the
                                // back button.
                                this.binding.backButton.setOnClickListener(new ActionClickListener(28, this));
                                return;
                            }
                        }
                    }
                }
            }
        } else {
            i =R.id.back_button;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onStart() {
        // Because this runs on every start, returning to the screen fires a new request each time.
        super.onStart();
        LoadingDialog loadingDialog = new LoadingDialog(11, false);
        loadingDialog.show(this);
        // The body holds env_type "Prod" plus the stored app_key and unique_token, each empty when
        // the preference is absent.
        JsonObject defaultParams =
                RequestUtils.paramsOf("env_type",
                "Prod");
        defaultParams.addProperty("app_key", PrefsHelper.getPrefs(this)
                                .getString("appKey", ""));
        defaultParams.addProperty("unique_token", PrefsHelper.getPrefs(this)
                                .getString("uniqueToken", ""));

        // Every property must be added before this line, since the signature covers only this
        // string.
        String body = defaultParams.toString();

        // The nonce comes from RequestUtils.timestamp(1000L) and is passed both to the signer and
        // to the request.
        String nonce =
                RequestUtils.timestamp(1000L);

        String clientsignature = RequestSigner.sign(
            nonce,
            body);

        // The nonce and signature travel as separate arguments beside the JSON body they were
        // computed from.
        ApiClient.getInstance(this)
                        .api.getFundDeposits(
                                nonce, clientsignature, defaultParams)
                .enqueue(new CallbackHub(
            this, 22, loadingDialog));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The pause handler cancels a call only when it is non-null and has been executed.
        Call call = this.call;
        if (call != null && call.isExecuted()) {
            this.call.cancel();
        }
    }
}
