/*
 * Fetches the records from the getBankChanges endpoint and lists them. onCreate inflates the
 * screen, checks that each required view exists and wires a mode-0 ItemAdapter over the activity's
 * items list. onStart then shows a loading dialog and enqueues a signed request; its
 * HistoryCallback receives this activity, code 21 and that dialog. The items list is final and
 * shared by reference with the adapter, so whatever is added to it is what the adapter lists.
 */
package com.dp777.dp777app.point;

import com.google.gson.JsonObject;
import app.adapter.ItemAdapter;

import app.handlers.ActionClickListener;

import app.dispatch.HistoryCallback;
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

public class BankChangesHistoryActiviy extends BaseActivity {
    public ItemAdapter adapter;
    public Call call;
    public HistoryBinding binding;
    public final ArrayList items=new ArrayList();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This content view is replaced a few lines below by the separately inflated copy that the
        // binding is built from.
        setContentView(R.layout.activity_bank_changes_history);

        View inflate = getLayoutInflater().inflate(R.layout.activity_bank_changes_history, null, false);
        int i = R.id.back_button;
        // Each required view is looked up in turn. The first missing one leaves its ID in i and
        // skips to the exception at the end, so a missing recycler_view gives "Missing required
        // view with ID: " followed by that ID's resource name.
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
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(inflate, R.id.recycler_view);
                        if (recyclerView == null) {
                            i =R.id.recycler_view;
                        } else {
                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findView(inflate, R.id.footer_layout);
                            if (relativeLayout2 == null) {
                                i =R.id.footer_layout;
                            } else {
                                // All checks have passed, so the root is cast to ConstraintLayout
                                // and becomes the content view. The header and footer layouts were
                                // checked but are not kept in the binding.
                                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                this.binding = new HistoryBinding(constraintLayout, findView, textView, recyclerView);
                                setContentView(constraintLayout);
                                // Selecting the title lets it scroll if its layout uses marquee
                                // ellipsizing.
                                this.binding.titleView.setSelected(true);
                                this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                ArrayList arrayList = this.items;
                                // Mode 0 picks this screen's row style. Inflater, items and
                                // context are assigned as fields, and items is this activity's own
                                // list.
                                ItemAdapter itemAdapter = new ItemAdapter(0);
                                itemAdapter.inflater= LayoutInflater.from(this);
                                itemAdapter.items= arrayList;
                                itemAdapter.context=this;
                                this.adapter = itemAdapter;
                                this.binding.recyclerView.setAdapter(itemAdapter);
                                // The back button's behaviour is ActionClickListener code 27
                                // acting on this activity.
                                this.binding.backButton.setOnClickListener(new ActionClickListener(27, this));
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
        // onStart runs every time the activity comes back to the foreground, so the list is
        // requested again each time the screen becomes visible.
        super.onStart();
        LoadingDialog loadingDialog = new LoadingDialog(11, false);
        loadingDialog.show(this);
        // The request body holds env_type "Prod" plus app_key and unique_token from prefs; each of
        // the last two is sent empty when it is not stored.
        JsonObject defaultParams =RequestUtils.paramsOf("env_type",
                "Prod");
        defaultParams.addProperty("app_key",
            
                PrefsHelper.getPrefs(this)
                                .getString("appKey", ""));
        defaultParams.addProperty("unique_token",
            
                PrefsHelper.getPrefs(this)
                                .getString("uniqueToken", ""));

        // The signature is computed over exactly this serialized string, so any property added
        // after this line would not be signed.
        String body = defaultParams.toString();

        // RequestUtils.timestamp(1000L) supplies the nonce, which is signed together with the body
        // and also sent alongside it.
        String nonce = RequestUtils.timestamp(1000L);

        String clientsignature = RequestSigner.sign(
            nonce,
            body);

        ApiClient.getInstance(this)
                        .api.getBankChanges(
                                nonce, clientsignature, defaultParams)
                .enqueue(new HistoryCallback(
            this, 21, loadingDialog));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only a call that is set and already executed is cancelled; a null call is skipped.
        Call call = this.call;
        if (call != null && call.isExecuted()) {
            this.call.cancel();
        }
    }
}
