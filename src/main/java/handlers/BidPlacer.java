/*
 * Handles every button of the Starline play screen and of its confirm dialog through one listener
 * class, with the action chosen by code. Adding works per game type: the typed digit or pana is
 * checked against the screen's lists, then the points against the stored limits, and only then
 * does the screen add bids. Confirming builds the dialog with ResultDialog.confirmDialog and
 * attaches two new BidPlacer instances that carry the dialog and the total. Placing checks the
 * wallet, then sends the signed slip and leaves the reply and the loading dialog to
 * StarlinePlayCallback (index 2).
 */
package handlers;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dp777.dp777app.R;
import com.dp777.dp777app.mainproject.GameBid;
import com.dp777.dp777app.starline.StarlinePlayActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;

import actions.ActionTarget;
import app.dispatch.LoadingDialog;
import app.handlers.StarlinePlayCallback;
import dialog.ResultDialog;
import formatters.StringFormatter;
import network.ApiClient;
import prefs.PrefsHelper;
import requests.RequestUtils;

/**
 * The Starline play screen's buttons: 0 goes back, 1 checks the input of the game type and the
 * points and adds the bids, 2 shows the slip for confirmation. On that dialog, 3 closes it and 4
 * places the bids when the wallet covers their total.
 */
public final class BidPlacer implements View.OnClickListener {
    /**
     * The screen whose inputs, checkboxes, slip, adapter and totals these handlers read and
     * change.
     */
    public final StarlinePlayActivity activity;
    /**
     * Selects the action in onClick: 0 to 2 are set on the screen's buttons, 3 and 4 on the
     * dialog's.
     */
    public final int code;
    /** The confirmation dialog (codes 3 and 4). */
    public final Dialog dialog;
    /** The slip's total (code 4). */
    public final int total;

    public BidPlacer(StarlinePlayActivity activity, int code) {
        // Screen buttons carry no dialog and a zero total; only codes 3 and 4 use those.
        this(activity, code, null, 0);
    }

    public BidPlacer(StarlinePlayActivity activity, int code, Dialog dialog, int total) {
        this.activity = activity;
        this.code = code;
        this.dialog = dialog;
        this.total = total;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                addBids();
                break;
            case 2:
                confirm();
                break;
            case 3:
                dialog.dismiss();
                break;
            // Code 4, and any other code not matched above, places the bids.
            default:
                place();
                break;
        }
    }

    private void addBids() {
        // Trimmed, so spaces around the digits do not count toward the length checks below.
        String typed = activity.digitInput.getText().toString().trim();
        // A game type not listed falls to default and adds nothing.
        switch (activity.gameType) {
            case "1":
                // Type 1 only requires that something was typed; its content is not looked up in a
                // list.
                if (typed.isEmpty()) {
                    StringFormatter.showError(activity, R.string.error_enter_digit, activity.digitInput);
                } else if (pointsValid()) {
                    addTypedBid("Single Digit");
                }
                break;
            case "3":
                // The length check runs first, so input shorter than three characters shows the
                // error without a list lookup. Types 3 to 6 differ only in which list the pana
                // must be in and which add method runs.
                if (typed.length() < 3 || !activity.containsString(activity.singlePanaValues, typed)) {
                    StringFormatter.showError(activity, R.string.error_enter_valid_pana, activity.digitInput);
                } else if (pointsValid()) {
                    addTypedBid("Single Pana");
                }
                break;
            case "4":
                if (typed.length() < 3 || !activity.containsString(activity.doublePanaValues, typed)) {
                    StringFormatter.showError(activity, R.string.error_enter_valid_pana, activity.digitInput);
                } else if (pointsValid()) {
                    addTypedBid("Double Pana");
                }
                break;
            case "5":
                if (typed.length() < 3 || !activity.containsString(activity.tripleDigits, typed)) {
                    StringFormatter.showError(activity, R.string.error_enter_valid_pana, activity.digitInput);
                } else if (pointsValid()) {
                    // Triple pana goes through the screen's own add method rather than
                    // addTypedBid.
                    activity.addTriplePanaBid();
                }
                break;
            case "6":
                if (typed.length() < 3 || !activity.containsString(activity.panelGroupValues, typed)) {
                    StringFormatter.showError(activity, R.string.error_enter_valid_pana, activity.digitInput);
                } else if (pointsValid()) {
                    activity.addMatchingBids();
                }
                break;
            case "8":
                // With no kind of pana ticked nothing is added.
                if (typed.isEmpty()) {
                    StringFormatter.showError(activity, R.string.error_enter_valid_digit, activity.digitInput);
                } else if (kindTicked() && pointsValid()) {
                    activity.addSumBids();
                }
                break;
            case "9":
                // Type 9 does not look at the typed text; it needs only a ticked kind and valid
                // points.
                if (kindTicked() && pointsValid()) {
                    activity.addChoiceBids();
                }
                break;
            case "10":
            case "11":
                // The motor games take at least four different digits.
                HashSet<Character> digits = new HashSet<>();
                for (char digit : typed.toCharArray()) {
                    digits.add(digit);
                }
                // Repeated characters make the set smaller than the text. For example, 1234
                // passes, 1123 fails with 3 distinct characters out of 4, and 123 fails on length.
                if (typed.length() < 4 || digits.size() < typed.length()) {
                    StringFormatter.showError(activity, R.string.error_motor_digits, activity.digitInput);
                } else if (pointsValid()) {
                    if (activity.gameType.equals("10")) {
                        activity.addSinglePanaBids();
                    } else {
                        activity.addDoubleBids();
                    }
                }
                break;
            case "14":
                // Type 14 checks only the points.
                if (pointsValid()) {
                    activity.addDigitBids();
                }
                break;
            case "15":
                // Type 15 needs at least two characters typed.
                if (typed.length() < 2) {
                    StringFormatter.showError(activity, R.string.error_enter_valid_digit, activity.digitInput);
                } else if (pointsValid()) {
                    activity.addPatternBids();
                }
                break;
            default:
                break;
        }
    }

    private boolean kindTicked() {
        // True when at least one of the single, double or triple pana boxes is ticked.
        return activity.singlePanaCheck.isChecked() || activity.doublePanaCheck.isChecked() || activity.triplePanaCheck.isChecked();
    }

    /** Whether the points lie within the stored limits; if not, the points field says so. */
    private boolean pointsValid() {
        // Empty text fails before any parsing. Both limits are parsed from preferences on every
        // call, so a non-numeric stored limit throws NumberFormatException. With limits 10 and
        // 1000, both 10 and 1000 are accepted and 9 and 1001 are rejected.
        if (!RequestUtils.textEquals(activity.pointsInput, "")
                && RequestUtils.inputValue(activity.pointsInput) >= Integer.parseInt(PrefsHelper.getPref(activity, "minbitpoint"))
                && RequestUtils.inputValue(activity.pointsInput) <= Integer.parseInt(PrefsHelper.getPref(activity, "maxbitpoint"))) {
            return true;
        }
        // The error reads as the minpoints text, the minimum, "to" and the maximum; with limits 10
        // and 1000 it ends in "10 to 1000".
        StringBuilder message = new StringBuilder();
        StringFormatter.appendString(activity, R.string.minpoints, message, " ");
        StringFormatter.appendPref(activity, "minbitpoint", message, " to ");
        StringFormatter.appendPrefAndSetError(activity, "maxbitpoint", message, activity.pointsInput);
        return false;
    }

    /** Adds the typed digit or pana, or adds the points to its bid already on the slip. */
    private void addTypedBid(String pana) {
        // Looks for a bid with the same digit in the same session. The first match gets the new
        // points added, and no new bid is made.
        GameBid bid = null;
        for (Object obj : activity.bids) {
            GameBid existing = (GameBid) obj;
            // Matches on digit and session only, not on game type or pana.
            if (RequestUtils.textEquals(activity.digitInput, existing.getDigit()) && existing.getSession().equals(activity.session)) {
                // The bid's current points are parsed from its string, so a stored bid's points
                // must be numeric.
                RequestUtils.addPoints(activity.pointsInput, Integer.parseInt(existing.getPoint()), existing);
                bid = existing;
                break;
            }
        }
        // With no match, a new bid gets its points, game id, game type and pana before
        // RequestUtils.addBid puts it on the slip with the game name and session.
        if (bid == null) {
            bid = RequestUtils.newBid(activity.digitInput.getText().toString().trim());
            RequestUtils.setPoints(activity.pointsInput, bid);
            bid.setGameId(activity.lotteryItem.gameId);
            bid.set_id(activity.lotteryItem.gameId);
            bid.setGmetype(activity.gameType);
            bid.setPana(pana);
            RequestUtils.addBid(bid, activity.lotteryItem.gameName, activity.session, activity.bids, bid);
        }
        // Runs after every add, whether the bid was new or merged, before the totals are redrawn.
        activity.bidList.setLayoutManager(new LinearLayoutManager(activity));
        activity.bidList.setAdapter(activity.bidAdapter);
        activity.bidAdapter.listener = activity;
        activity.bidAdapter.notifyDataSetChanged();
        activity.updateTotals();
        // Both fields are cleared and focus returns to the digit field for the next bid; this
        // happens only after an add succeeds.
        activity.digitInput.setText(null);
        activity.pointsInput.setText(null);
        activity.digitInput.requestFocus();
    }

    /** Shows the slip with its count, total, the wallet and the balance left after it. */
    private void confirm() {
        // An empty slip shows a message and never opens the dialog.
        if (activity.bids.isEmpty()) {
            new ActionTarget(activity.getString(R.string.starline_no_bids), "false").show(activity);
            return;
        }
        Dialog confirm = ResultDialog.confirmDialog(activity, activity.lotteryItem.gameName, activity.bids);
        confirm.findViewById(R.id.dialog_cancel_button).setOnClickListener(new BidPlacer(activity, 3, confirm, 0));
        // The total is fixed when the dialog opens; place compares this value with the wallet, not
        // a fresh sum.
        confirm.findViewById(R.id.dialog_submit_button).setOnClickListener(new BidPlacer(activity, 4, confirm, RequestUtils.totalPoints(activity.bids)));
        confirm.show();
    }

    /** Sends the slip; a total above the wallet is refused. */
    private void place() {
        // The wallet is parsed from its stored string. Wallet 500 with a total of 650 is refused
        // and the dialog stays open; a total of exactly 500 passes.
        if (total > Integer.parseInt(PrefsHelper.getPref(activity, "wallet_amt"))) {
            new ActionTarget(activity.getString(R.string.starline_low_balance), "false").show(activity);
            return;
        }
        // The dialog closes before the request is sent; place does not change the slip itself.
        dialog.dismiss();
        LoadingDialog progress = new LoadingDialog(11, false);
        progress.show(activity);
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("app_key", PrefsHelper.getPref(activity, "appKey"));
        params.addProperty("unique_token", PrefsHelper.getPref(activity, "uniqueToken"));
        params.addProperty("game_id", activity.lotteryItem.gameId);
        JsonArray list = new JsonArray();
        // Each bid also carries its session and game name, which the jackpot submit does not send.
        for (Object obj : activity.bids) {
            GameBid bid = (GameBid) obj;
            JsonObject item = new JsonObject();
            item.addProperty("digit", bid.getDigit());
            item.addProperty("points", bid.getPoint());
            item.addProperty("pana", bid.getPana());
            item.addProperty("game_type", bid.getGmetype());
            item.addProperty("session", bid.getSession());
            item.addProperty("game_name", bid.getGamename());
            list.add(item);
        }
        params.add("bids", list);
        String timestamp = RequestUtils.timestamp(1000L);
        // Signed after the bids are added, so the signature covers the full body.
        String sign = RequestSigner.sign(timestamp, params.toString());
        // StarlinePlayCallback is given the loading dialog along with the call.
        ApiClient.getInstance(activity).api.placeStarlineBids(timestamp, sign, params).enqueue(new StarlinePlayCallback(activity, 2, progress));
    }
}
