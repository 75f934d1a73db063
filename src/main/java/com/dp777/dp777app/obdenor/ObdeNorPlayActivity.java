/*
 * Runs the jackpot play screen. onCreate reads the game, game type, layout and board from the
 * intent, shows either the jodi row or the two-digit row depending on the game type, and wires the
 * back, add and submit buttons to PlayActionListener. It then fires three signed requests (wallet,
 * bids, game data), whose replies PlayActivityCallback handles by index 0, 1 and 2. The bids list
 * is the slip shared with the listeners and the confirm dialog's submit handler. Every change to
 * it, such as onBidSelected removing a bid, is followed by updateSummary so the count, total and
 * summary row match the list.
 */
package com.dp777.dp777app.obdenor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.BidAdapter2;
import app.handlers.BidSelectListener;
import app.obdenor.ui.JackpotGame;
import app.obdenor.ui.PlayActionListener;
import app.obdenor.ui.PlayActivityCallback;

import com.dp777.dp777app.R;
import com.dp777.dp777app.mainproject.GameBid;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import network.ApiClient;
import prefs.PrefsHelper;
import requests.RequestUtils;

/**
 * A jackpot board (extras "gmTyp", "layout", "board", "mDatagm"): builds the bid slip
 * (PlayActionListener: 0 back, 1 add, 2 review and submit). Game type "2" and "12" take a jodi,
 * "13" one or two digits.
 */
public class ObdeNorPlayActivity extends BaseActivity implements BidSelectListener {
    /**
     * The slip. It is changed in place, never reassigned: onBidSelected removes from it and
     * PositionClickListener clears it after a successful submit.
     */
    public final ArrayList<GameBid> bids = new ArrayList<>();
    public String gameType;
    public JackpotGame game;
    public String placeholder;
    public String betMode;
    public EditText singleInput, bulkInput, digitOneInput, digitTwoInput;
    public RecyclerView bidList;
    public BidAdapter2 bidAdapter;
    /**
     * totalLabel shows the wallet (R.id.jackpot_play_wallet) and is rewritten by
     * PositionClickListener after a submit; countText and totalText belong to the summary row.
     */
    public TextView totalLabel, countText, totalText;
    public LinearLayout summaryLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_jackpot_play);
        Intent intent = getIntent();
        gameType = intent.getStringExtra("gmTyp");
        // The title line below reads game.gameName, so this extra must be present.
        game = (JackpotGame) intent.getSerializableExtra("mDatagm");
        placeholder = intent.getStringExtra("layout");
        betMode = intent.getStringExtra("board");
        ((TextView) findViewById(R.id.jackpot_play_title)).setText(game.gameName + " - " + betMode);
        totalLabel = findViewById(R.id.jackpot_play_wallet);
        singleInput = findViewById(R.id.jackpot_jodi_input);
        digitOneInput = findViewById(R.id.jackpot_digit_one);
        digitTwoInput = findViewById(R.id.jackpot_digit_two);
        bulkInput = findViewById(R.id.jackpot_points_input);
        bidList = findViewById(R.id.jackpot_bid_list);
        summaryLayout = findViewById(R.id.jackpot_summary);
        countText = findViewById(R.id.jackpot_count);
        totalText = findViewById(R.id.jackpot_total);
        // Game type "13" takes one or two digits, so the jodi row is hidden and the two digit
        // fields are shown; every other type shows the jodi row instead.
        boolean digits = gameType.equals("13");
        findViewById(R.id.jackpot_jodi_row).setVisibility(digits ? View.GONE : View.VISIBLE);
        findViewById(R.id.jackpot_digits_row).setVisibility(digits ? View.VISIBLE : View.GONE);
        bidAdapter = new BidAdapter2(this, bids, 0);
        ((ImageView) findViewById(R.id.jackpot_play_back)).setOnClickListener(new PlayActionListener(this, 0));
        findViewById(R.id.jackpot_add).setOnClickListener(new PlayActionListener(this, 1));
        findViewById(R.id.jackpot_submit).setOnClickListener(new PlayActionListener(this, 2));
        // Called before any bid exists, so the summary row starts hidden.
        updateSummary();

        // The wallet request carries no game id; the other two are built with request(true) and
        // do.
        JsonObject wallet = request(false);
        // One timestamp serves all three requests. Each signature covers that timestamp and its
        // own body's JSON text, so a body must not change after it is signed.
        String ts = RequestUtils.timestamp(1000L);
        ApiClient.getInstance(this).api.getWalletBalance(ts, RequestSigner.sign(ts, wallet.toString()), wallet)
                .enqueue(new PlayActivityCallback(this, 0));
        // Built afresh rather than reusing an earlier body, because what is signed must be exactly
        // what is sent.
        JsonObject check = request(true);
        ApiClient.getInstance(this).api.getJackpotBids(ts, RequestSigner.sign(ts, check.toString()), check)
                .enqueue(new PlayActivityCallback(this, 1));
        JsonObject limits = request(true);
        ApiClient.getInstance(this).api.getJackpotGameData(ts, RequestSigner.sign(ts, limits.toString()), limits)
                .enqueue(new PlayActivityCallback(this, 2));
    }

    /** A request body with the session, and the game's id when {@code withGame}. */
    private JsonObject request(boolean withGame) {
        // paramsOf starts the body with env_type Prod; the session keys from preferences follow.
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        if (withGame) {
            // Reads game, so request(true) needs onCreate to have set it from the intent first.
            params.addProperty("game_id", game.gameId);
        }
        params.addProperty("app_key", PrefsHelper.getPref(this, "appKey"));
        params.addProperty("unique_token", PrefsHelper.getPref(this, "uniqueToken"));
        return params;
    }

    /** Shows the slip's count and total points; the summary with the submit button hides while the slip is empty. */
    public final void updateSummary() {
        summaryLayout.setVisibility(bids.isEmpty() ? View.GONE : View.VISIBLE);
        countText.setText(String.valueOf(bids.size()));
        totalText.setText(String.valueOf(RequestUtils.totalPoints(bids)));
    }

    @Override
    public final void onBidSelected(GameBid bid) {
        // ArrayList.remove matches by GameBid's equals and removes the first match only. The
        // adapter is refreshed before the summary so both reflect the same list.
        bids.remove(bid);
        bidAdapter.refresh();
        updateSummary();
    }
}
