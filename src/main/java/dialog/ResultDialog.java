/*
 * Holds the jackpot confirm dialog's state and builds the confirm dialog shared by the market and
 * Starline slips. The jackpot flow fills the public fields, which PositionClickListener then
 * reads. confirmDialog builds a fresh dialog from dialog_confirm_bids and returns it without
 * showing it. The caller attaches the cancel and submit handlers and calls show, as
 * BidPlacer.confirm does.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.BidAdapter;
import app.obdenor.ui.JackpotGame;

import com.dp777.dp777app.R;
import com.dp777.dp777app.mainproject.GameBid;
import com.dp777.dp777app.obdenor.ObdeNorPlayActivity;

import data.GameDataStore;

import java.util.ArrayList;

import prefs.PrefsHelper;

import requests.RequestUtils;

/**
 * The jackpot confirm dialog and its views: PlayActionListener fills it, its cancel button closes
 * it (ActionClickListener 20) and its submit button sends the bids (PositionClickListener 4).
 */
public class ResultDialog {
    /**
     * The slip and game that the submit handler reads; PositionClickListener sends these bids
     * under game.gameId.
     */
    public ArrayList<GameBid> bids;
    public JackpotGame game;
    public String placeholder;
    public String betMode;
    public Dialog dialog;
    /**
     * The screen whose slip, adapter, summary and wallet label are updated after a successful
     * submit.
     */
    public ObdeNorPlayActivity activity;
    public TextView titleText, countText, totalText, walletText, balanceText;
    public View submitButton, cancelButton;
    public RecyclerView bidList;

    /**
     * A slip's confirm dialog (the market's and Starline's), not yet shown: the game and the
     * server date, the bids, their count and total, the wallet and the balance the bids leave,
     * negative when the wallet falls short.
     */
    public static Dialog confirmDialog(Context context, String gameName, ArrayList bids) {
        int total = RequestUtils.totalPoints(bids);
        // The stored wallet must be an integer string, because Integer.parseInt below throws on
        // null or non-numeric text.
        String wallet = PrefsHelper.getPref(context, "wallet_amt");
        Dialog confirm = new Dialog(context);
        confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirm.setContentView(R.layout.dialog_confirm_bids);
        ((TextView) confirm.findViewById(R.id.dialog_title_text)).setText(gameName + " - " + GameDataStore.newDate);
        ((TextView) confirm.findViewById(R.id.dialog_count_text)).setText(String.valueOf(bids.size()));
        ((TextView) confirm.findViewById(R.id.dialog_total_text)).setText(String.valueOf(total));
        ((TextView) confirm.findViewById(R.id.dialog_wallet_text)).setText(wallet);
        ((TextView) confirm.findViewById(R.id.dialog_balance_text)).setText(String.valueOf(Integer.parseInt(wallet) - total));
        RecyclerView list = confirm.findViewById(R.id.dialog_bid_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new BidAdapter(context, bids));
        return confirm;
    }
}
