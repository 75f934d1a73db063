/*
 * Full-screen page for one jackpot game, passed in as a JackpotGame under the intent extra
 * "kingjackpotobject". It shows the game's name and sends two signed requests, for the wallet
 * balance and for this game's jackpot bids. Both replies go to WalletCallback, with types 0 and 1.
 * After that, and only when a network is available, the four game cards get BoardLaunchListener
 * click handlers with types 0 to 3, each carrying the same game object. The back image always gets
 * ActionClickListener type 21.
 */
package com.dp777.dp777app.obdenor;

import com.google.gson.JsonObject;
import app.handlers.ActionClickListener;
import app.obdenor.ui.BoardLaunchListener;
import app.obdenor.ui.JackpotGame;
import app.obdenor.ui.WalletCallback;
import network.ApiClient;
import prefs.PrefsHelper;
import requests.RequestUtils;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.AppContext;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

public class JackpotDataScreen extends BaseActivity {
    public ImageView imgback;
    public TextView gameNameText;
    public TextView walletText;
    public CardView openCard;
    public CardView jodiCard;
    public CardView spHalfCard;
    public CardView dpSpCard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_jackpot_data_screen);
        this.imgback = (ImageView) findViewById(R.id.img_back);
        this.gameNameText = (TextView) findViewById(R.id.tvTitle_val);
        this.walletText = (TextView) findViewById(R.id.tv_jack_wallet_jr);
        this.openCard = (CardView) findViewById(R.id.card_open_jpd);
        this.jodiCard = (CardView) findViewById(R.id.card_jodi_jpd);
        this.spHalfCard = (CardView) findViewById(R.id.card_sp_half_jpd);
        this.dpSpCard = (CardView) findViewById(R.id.card_dp_sp_jpd);
        // The extra must be present and hold a JackpotGame, since obj is used right away for the
        // title and later for game_id and the card listeners.
        JackpotGame obj = (JackpotGame) getIntent().getSerializableExtra("kingjackpotobject");
        this.gameNameText.setText(obj.gameName);
        JsonObject params = new JsonObject();
        params.addProperty("env_type", "Prod");
        // A missing appKey or uniqueToken is sent as an empty string, because the prefs lookup
        // defaults to "".
        params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
        params.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
        String body = params.toString();
        String nonce = RequestUtils.timestamp(1000L);
        String sign = RequestSigner.sign(nonce, body);
        ApiClient.getInstance(this)
                .api
                .getWalletBalance(nonce, sign, params)
                .enqueue(new WalletCallback(this, 0));

        // The same fields as the wallet request plus game_id, with its own timestamp and
        // signature.
        JsonObject gameParams = new JsonObject();
        gameParams.addProperty("env_type", "Prod");
        gameParams.addProperty("game_id", obj.gameId);
        gameParams.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
        gameParams.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
        String bodyB = gameParams.toString();
        String nonceB = RequestUtils.timestamp(1000L);
        String signB = RequestSigner.sign(nonceB, bodyB);
        ApiClient.getInstance(this)
                .api
                .getJackpotBids(nonceB, signB, gameParams)
                .enqueue(new WalletCallback(this, 1));

        // The network check runs only after both requests are enqueued, so it gates just the card
        // listeners: without a network the cards stay untappable, but the requests are still sent.
        AppContext.context = getApplicationContext();
        if (AppContext.INSTANCE.isNetworkAvailable()) {
            openCard.setOnClickListener(new BoardLaunchListener(this, obj, 0));
            jodiCard.setOnClickListener(new BoardLaunchListener(this, obj, 1));
            spHalfCard.setOnClickListener(new BoardLaunchListener(this, obj, 2));
            dpSpCard.setOnClickListener(new BoardLaunchListener(this, obj, 3));
        }
        // Set outside the network check, so going back works offline too.
        this.imgback.setOnClickListener(new ActionClickListener(21, this));
    }
}
