/*
 * Serves every button on the play screen and both buttons of the slip's confirm dialog, with one
 * instance per button and the code choosing the action. Code 3 builds the confirm dialog and gives
 * its submit and cancel buttons their own instances sharing that dialog. Code 4 then dismisses it,
 * shows a progress dialog and sends the signed bid list; ApiCallback code 2 handles the reply by
 * emptying the slip. Code 2 opens a session chooser whose ActionTarget gets this instance as its
 * callback, so the pick returns through onResult.
 */
package com.dp777.dp777app.mainproject;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import actions.ActionTarget;

import app.dispatch.LoadingDialog;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.RequestSigner;
import com.dp777.dp777app.utils.ResultCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dialog.ResultDialog;

import network.ApiClient;

import prefs.PrefsHelper;

import requests.RequestUtils;

/**
 * The play screen's buttons, by code: 0 back, 1 add the typed bid, 2 the session chooser (it is the
 * chooser's callback too), 3 the confirm dialog of the slip, 4 the dialog's submit, which places
 * the bids, 5 the dialog's cancel.
 */
public final class ClickListener implements View.OnClickListener, ResultCallback {
    public final PlayActivity activity;
    public final int code;
    /** The confirm dialog of codes 4 and 5. */
    public Dialog dialog;

    public ClickListener(PlayActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                activity.submitBid();
                break;
            case 2:
                chooseSession();
                break;
            case 3:
                confirmBids();
                break;
            case 4:
                placeBids();
                break;
            // Any code other than 0–4 lands here and needs dialog set, as confirmBids does for
            // codes 4 and 5; without it the tap throws a NullPointerException.
            default:
                dialog.dismiss();
        }
    }

    /** The session picked in the chooser: new bids take it. */
    @Override
    public void onResult(String session) {
        activity.session = session;
        // The title joins the game name and the session with one space: game name "A" and session
        // "B" give "A B".
        activity.gameStatusText.setText(activity.gameInfo.gameName + " " + session);
    }

    private void chooseSession() {
        // Built without a message or status; it carries the chooser dialog and this listener as
        // the callback for the chooser's DialogButtonListeners.
        ActionTarget chooser = new ActionTarget(null, null);
        chooser.callback = this;
        chooser.dialog = new Dialog(activity);
        chooser.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chooser.dialog.setContentView(R.layout.dialog_market_session);
        // The open session is offered only while the game status says it runs.
        View open = chooser.dialog.findViewById(R.id.session_open_button);
        // Any status other than "1", including the empty string, hides the open button and leaves
        // only close and cancel.
        open.setVisibility(activity.gameStatus.equals("1") ? View.VISIBLE : View.GONE);
        // Each chooser button gets its own DialogButtonListener code on the shared ActionTarget:
        // 1, 2 and 0 here.
        open.setOnClickListener(new DialogButtonListener(chooser, 1));
        chooser.dialog.findViewById(R.id.session_close_button).setOnClickListener(new DialogButtonListener(chooser, 2));
        chooser.dialog.findViewById(R.id.session_cancel_button).setOnClickListener(new DialogButtonListener(chooser, 0));
        chooser.dialog.show();
    }

    /** Lists the slip with its count and total against the wallet; an empty slip is refused. */
    private void confirmBids() {
        if (activity.bids.isEmpty()) {
            new ActionTarget(activity.getString(R.string.market_empty_slip), "false").show(activity);
            return;
        }
        Dialog confirm = ResultDialog.confirmDialog(activity, activity.gameInfo.gameName, activity.bids);
        // The window is made transparent, stretched to match the screen both ways and centred.
        confirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirm.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirm.getWindow().setGravity(Gravity.CENTER);
        // Submit and cancel get separate listeners bound to the same dialog, so either one can
        // dismiss it.
        ClickListener submit = new ClickListener(activity, 4);
        submit.dialog = confirm;
        confirm.findViewById(R.id.dialog_submit_button).setOnClickListener(submit);
        ClickListener cancel = new ClickListener(activity, 5);
        cancel.dialog = confirm;
        confirm.findViewById(R.id.dialog_cancel_button).setOnClickListener(cancel);
        confirm.show();
    }

    /** Sends the slip; the server records the bids and lowers the wallet, or refuses them. */
    private void placeBids() {
        // The confirm dialog closes before the progress dialog appears, so only the progress
        // dialog shows while the request runs.
        dialog.dismiss();
        LoadingDialog progress = new LoadingDialog(11, false);
        progress.show(activity);
        JsonArray bids = new JsonArray();
        for (GameBid bid : activity.bids) {
            JsonObject entry = new JsonObject();
            entry.addProperty("game_id", bid.get_id());
            entry.addProperty("game_type", bid.getGmetype());
            entry.addProperty("pana", bid.getPana());
            entry.addProperty("session", bid.getSession());
            entry.addProperty("digit", bid.getDigit());
            // Only the sangam bids have a close digit or pana.
            if (bid.getDigitpana() != null) {
                entry.addProperty("close_digit", bid.getDigitpana());
            }
            entry.addProperty("points", bid.getPoint());
            bids.add(entry);
        }
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("app_key", PrefsHelper.getPref(activity, "appKey"));
        params.addProperty("unique_token", PrefsHelper.getPref(activity, "uniqueToken"));
        params.addProperty("game_id", activity.gameInfo.gameId);
        // The total is computed from the same slip the loop has just sent, and it is sent as a
        // string.
        params.addProperty("total_bid_amount", String.valueOf(RequestUtils.totalPoints(activity.bids)));
        params.add("bids", bids);
        String ts = RequestUtils.timestamp(1000L);
        // The signature covers the finished params, bids included, so nothing may be added to
        // params after this line.
        ApiClient.getInstance(activity).api.placeBids(ts, RequestSigner.sign(ts, params.toString()), params)
                .enqueue(new ApiCallback(activity, 2, progress));
    }
}
