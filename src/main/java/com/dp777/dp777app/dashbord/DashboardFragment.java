/*
 * Builds the dashboard screen, binds its rate text views and, when a network is available, sends
 * three signed requests: the main game rates, the alternate rates and the app config. Each request
 * body holds env_type, app_key and unique_token read from prefs. It is signed with
 * RequestSigner.sign over a fresh RequestUtils.timestamp value and that body's text. Rate replies
 * go to RateCallback, which writes straight into this fragment's public views, so the views must
 * be bound before any request is enqueued. The config reply goes to ApiCallback with type 10 and a
 * loading dialog.
 */
package com.dp777.dp777app.dashbord;

import com.google.gson.JsonObject;
import app.dispatch.ApiCallback;
import app.dispatch.LoadingDialog;
import network.ApiClient;
import prefs.PrefsHelper;
import ui.SnackbarMaker;
import requests.RequestUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.AppContext;
import com.dp777.dp777app.utils.RequestSigner;

public class DashboardFragment extends Fragment {
    /**
     * These views are public because RateCallback sets their text: the plain set is filled by type
     * 0 replies and the Alt set by type 1 replies, while tv5 is bound but not written by either.
     */
    public TextView singlePanaView;
    public TextView singleDigitView;
    public TextView jodiDigitView;
    public TextView redBracketView;
    public TextView doublePanaView;
    public TextView tripplePanaView;
    public TextView halfSangamView;
    public TextView halfSangamView2;
    public TextView fullSangamView;
    public TextView singleDigitAltView;
    public TextView singlePanaAltView;
    public TextView doublePanaAltView;
    public TextView tripplePanaAltView;
    public TextView tv5;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dash, container, false);
        this.singleDigitView = (TextView) view.findViewById(R.id.tv_single_digit);
        this.jodiDigitView = (TextView) view.findViewById(R.id.tv_jodi_digit);
        this.redBracketView = (TextView) view.findViewById(R.id.tv_red_bracket);
        this.singlePanaView = (TextView) view.findViewById(R.id.tv_single_pana);
        this.doublePanaView = (TextView) view.findViewById(R.id.tv_double_pana);
        this.tripplePanaView = (TextView) view.findViewById(R.id.tv_tripple_pana);
        this.halfSangamView = (TextView) view.findViewById(R.id.tv_half_sangam);
        this.halfSangamView2 = (TextView) view.findViewById(R.id.tv_half_sangam_second);
        this.fullSangamView = (TextView) view.findViewById(R.id.tv_full_sangam);
        this.singleDigitAltView = (TextView) view.findViewById(R.id.tv_single_digit_alt);
        this.singlePanaAltView = (TextView) view.findViewById(R.id.tv_single_pana_alt);
        this.doublePanaAltView = (TextView) view.findViewById(R.id.tv_double_pana_alt);
        this.tripplePanaAltView = (TextView) view.findViewById(R.id.tv_tripple_pana_alt);
        this.tv5 = (TextView) view.findViewById(R.id.tv5);
        // AppContext.context is assigned from the activity's application context before
        // AppContext.INSTANCE.isNetworkAvailable() runs, so this assignment must stay ahead of the
        // check.
        Context context = getActivity();
        AppContext.context = context.getApplicationContext();
        if (AppContext.INSTANCE.isNetworkAvailable()) {
            // Each request body is signed together with a fresh nonce.
            JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
            params.addProperty("app_key", PrefsHelper.getPref(getActivity(), "appKey"));
            params.addProperty("unique_token", PrefsHelper.getPref(getActivity(), "uniqueToken"));
            // The body is turned into text before signing; a property added to params after this
            // line would still be sent but would not be part of the signed string.
            String body = params.toString();
            // Each of the three requests takes its own timestamp and signature, so no nonce or
            // signature is shared between requests.
            String nonce = RequestUtils.timestamp(1000L);
            String secret = RequestSigner.sign(nonce, body);
            ApiClient.getInstance(getActivity())
                    .api
                    .getRates(nonce, secret, params)
                    .enqueue(new RateCallback(this, 0));

            // The same three fields as the first request, built by hand here rather than through
            // RequestUtils.paramsOf.
            JsonObject alt = new JsonObject();
            alt.addProperty("env_type", "Prod");
            alt.addProperty("app_key", PrefsHelper.getPref(getActivity(), "appKey"));
            alt.addProperty("unique_token", PrefsHelper.getPref(getActivity(), "uniqueToken"));
            String altBody = alt.toString();
            String altNonce = RequestUtils.timestamp(1000L);
            String altSecret = RequestSigner.sign(altNonce, altBody);
            ApiClient.getInstance(getActivity())
                    .api
                    .getRatesExtra(altNonce, altSecret, alt)
                    .enqueue(new RateCallback(this, 1));

            // Only the config request shows a loading dialog, and that dialog is handed to
            // ApiCallback along with type 10; the two rate requests run with no dialog.
            LoadingDialog loadExtra = new LoadingDialog(11, false);
            loadExtra.show(getActivity());
            JsonObject extras = new JsonObject();
            extras.addProperty("env_type", "Prod");
            extras.addProperty("app_key", PrefsHelper.getPref(getActivity(), "appKey"));
            extras.addProperty("unique_token", PrefsHelper.getPref(getActivity(), "uniqueToken"));
            String extraBody = extras.toString();
            String extraNonce = RequestUtils.timestamp(1000L);
            String extraSecret = RequestSigner.sign(extraNonce, extraBody);
            ApiClient.getInstance(getActivity())
                    .api
                    .fetchAppConfig(extraNonce, extraSecret, extras)
                    .enqueue(new ApiCallback(this, 10, loadExtra));
        } else {
            // The snackbar is anchored to singleDigitView, which works only because the views were
            // bound above.
            SnackbarMaker.make(this.singleDigitView, "Network Not Available").show();
        }
        // The view is returned in both branches, while the replies arrive later through the
        // callbacks and fill the views then.
        return view;
    }
}
