/*
 * Shows the action screen for one starline game passed in the launching Intent. Its title is the
 * game's name followed by the star line string. When the network is available, it requests that
 * game's details and the wallet balance and wires fourteen action cards. Each card gets a
 * StarlineGameClickListener carrying this activity, the same game object and its own code. Both
 * responses go to StarlineDataCallback, with code 1 for game details and 0 for the balance. Only
 * the back button is wired when offline.
 */
package com.dp777.dp777app.starline;

import com.google.gson.JsonObject;
import app.handlers.LotteryItem;
import app.handlers.StarlineGameClickListener;
import app.handlers.ActionClickListener;
import app.handlers.StarlineDataCallback;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.AppContext;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import network.ApiClient;

import requests.RequestUtils;

import prefs.PrefsHelper;


public class StarlineDataScreen extends BaseActivity {
    public ImageView backImage;
    public TextView titleText, subtitleText;
    public CardView actionCard1, actionCard2, actionCard3, actionCard4, actionCard5, actionCard6, actionCard7, actionCard8, actionCard9, actionCard10, actionCard11, actionCard12, actionCard13, actionCard14;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_starline_data_screen);

        // initialize views
        backImage = findViewById(R.id.back_image);
        titleText = findViewById(R.id.titleText);
        // subtitleText is bound to the view whose id is balanceText.
        subtitleText = findViewById(R.id.balanceText);
        actionCard1 = findViewById(R.id.actionCard1);
        actionCard2 = findViewById(R.id.actionCard2);
        actionCard3 = findViewById(R.id.actionCard3);
        actionCard4 = findViewById(R.id.actionCard4);
        actionCard5 = findViewById(R.id.actionCard5);
        actionCard6 = findViewById(R.id.actionCard6);
        actionCard7 = findViewById(R.id.actionCard7);
        actionCard8 = findViewById(R.id.actionCard8);
        actionCard9 = findViewById(R.id.actionCard9);
        actionCard10 = findViewById(R.id.actionCard10);
        actionCard11 = findViewById(R.id.actionCard11);
        actionCard12 = findViewById(R.id.actionCard12);
        actionCard13 = findViewById(R.id.actionCard13);
        actionCard14 = findViewById(R.id.actionCard14);



        // The Intent must carry a serializable LotteryItem under the key "stralineobject", spelled
        // exactly as written. If it is absent, getSerializableExtra returns null and the next line
        // throws a NullPointerException on gameName.
        LotteryItem lotteryItem1 = (LotteryItem) getIntent().getSerializableExtra("stralineobject");
        titleText.setText(lotteryItem1.gameName.toString()+" " + getString(R.string.star_line));
        AppContext appContext = AppContext.INSTANCE;
        // As in the bid history screen, the application context is stored statically before the
        // network check. Without a network, no request is sent and the fourteen cards get no click
        // listener, so tapping them does nothing.
        AppContext.context = getApplicationContext();
        if (appContext.isNetworkAvailable()) {
            {
                String env = "Prod";
                JsonObject params = RequestUtils.paramsOf("env_type", env);
                // game_id comes from the passed item, so the details fetched are for that game; it
                // is added before serialization so the signature covers it.
                params.addProperty("game_id", lotteryItem1.gameId);
                params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
                params.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
                String json = params.toString();
                String date = RequestUtils.timestamp(1000L);
                String sign = RequestSigner.sign(date, json);
                ApiClient.getInstance(this).api.getStarlineGameDetails(date, sign, params).enqueue(new StarlineDataCallback(this, 1));
            }

            {
                String env = "Prod";
                JsonObject params = new JsonObject();
                params.addProperty("env_type", env);
                params.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
                params.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
                String json = params.toString();
                String date = RequestUtils.timestamp(1000L);
                String sign = RequestSigner.sign(date, json);

                ApiClient.getInstance(this).api.getWalletBalance(date, sign, params).enqueue(new StarlineDataCallback(this, 0));
            }

            // Card codes run 5 to 13 for cards 1 to 9, then 0 to 4 for cards 10 to 14; the code is
            // the only argument that differs from card to card.
            actionCard1.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,5));

            actionCard2.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,6));

            actionCard3.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,7));

            actionCard4.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,8));

            actionCard5.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,9));

            actionCard6.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,10));

            actionCard7.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,11));

            actionCard8.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,12));

            actionCard9.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,13));

            actionCard10.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,0));

            actionCard11.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,1));

            actionCard12.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,2));

            actionCard13.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,3));

            actionCard14.setOnClickListener(new StarlineGameClickListener(this,lotteryItem1,4));
        }
        // clicks
        backImage.setOnClickListener(new ActionClickListener(0, this));

    }

}
