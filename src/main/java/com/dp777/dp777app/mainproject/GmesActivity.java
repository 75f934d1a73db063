/*
 * At start-up, builds one button per entry of BOARDS. Boards listed in BOTH_SESSIONS go into the
 * open-status view and the rest into the session list; then the server is asked for the game's
 * status. Each button starts PlayActivity with the game, the board's type, layout and title, and
 * the status field as it stands at the tap. The status reply goes to CallbackHub code 11, which is
 * given this activity.
 */
package com.dp777.dp777app.mainproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch.CallbackHub;
import app.dispatch.LoadingDialog;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import models.ChartItem;

import network.ApiClient;

import prefs.PrefsHelper;

import requests.RequestUtils;

/**
 * A market's boards, each opening PlayActivity for its game type and layout. The game status from
 * the server (CallbackHub 11) titles the screen; when the open session has closed ("2") the boards
 * of the games that span both sessions (jodi and sangam) are left out.
 */
public class GmesActivity extends BaseActivity {
    /** Game type, layout and title of each board. */
    private static final String[][] BOARDS = {
            {"1", "single", "SINGLE DIGIT"}, {"1", "bulk", "SINGLE DIGIT BOARD"},
            {"2", "single", "JODI DIGIT"}, {"2", "bulk", "JODI BOARD"},
            {"3", "single", "SINGLE PANA"}, {"3", "bulk", "SINGLE PANA BOARD"},
            {"4", "single", "DOUBLE PANA"}, {"4", "bulk", "DOUBLE PANA BOARD"},
            {"5", "single", "TRIPLE PANA"}, {"6", "bulk", "PANEL GROUP"},
            {"7", "single", "RED BRACKET"}, {"8", "bulk", "SP DP TP"},
            {"9", "bulk", "CHOICE SP DP TP"}, {"10", "bulk", "SP MOTOR"},
            {"11", "bulk", "DP MOTOR"}, {"12", "bulk", "GROUP JODI"},
            {"13", "bulk", "DIGIT BASED JODI"}, {"14", "bulk", "ODD EVEN"},
            {"15", "bulk", "TWO DIGIT PANEL"}, {"16", "single", "HALF SANGAM OPEN DIGIT"},
            {"17", "single", "HALF SANGAM OPEN PANA"}, {"18", "single", "FULL SANGAM"}};
    /** The game types without a session: their boards need the open session. */
    private static final List<String> BOTH_SESSIONS = Arrays.asList("2", "7", "12", "13", "16", "17", "18");

    public ChartItem game;
    /** "1" while the open session runs, "2" once only the close session is left. */
    public String gameStatus = "";
    public View openStatusView, closedStatusView;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_boards);
        // Read from the "mDatagm" extra; if that extra is missing, onCreate fails two lines below
        // when the title is set.
        game = (ChartItem) getIntent().getSerializableExtra("mDatagm");
        titleText = findViewById(R.id.boards_title);
        titleText.setText(game.gameName);
        openStatusView = findViewById(R.id.open_boards);
        closedStatusView = findViewById(R.id.closed_notice);
        findViewById(R.id.boards_back).setOnClickListener(v -> onBackPressed());
        LinearLayout sessionBoards = findViewById(R.id.session_boards);
        // For example, {"7", "single", "RED BRACKET"} lands in the open-status view because "7" is
        // in BOTH_SESSIONS, while {"1", "single", "SINGLE DIGIT"} goes into sessionBoards.
        for (String[] board : BOARDS) {
            Button button = new Button(this);
            button.setText(board[2]);
            // The lambda reads gameStatus when tapped, so PlayActivity gets whatever the field
            // holds then, not the empty starting value.
            button.setOnClickListener(v -> startActivity(new Intent(this, PlayActivity.class)
                    .putExtra("mDatagm", game).putExtra("gmTyp", board[0]).putExtra("layout", board[1])
                    .putExtra("gameStus", gameStatus).putExtra("board", board[2])));
            (BOTH_SESSIONS.contains(board[0]) ? (LinearLayout) openStatusView : sessionBoards).addView(button);
        }
        // The request starts only after all the buttons exist, so the reply handler finds them in
        // place.
        LoadingDialog progress = new LoadingDialog(11, false);
        progress.show(this);
        JsonObject params = RequestUtils.paramsOf("env_type", "Prod");
        params.addProperty("game_id", game.gameId);
        params.addProperty("app_key", PrefsHelper.getPref(this, "appKey"));
        params.addProperty("unique_token", PrefsHelper.getPref(this, "uniqueToken"));
        String ts = RequestUtils.timestamp(1000L);
        ApiClient.getInstance(this).api.getGameStatus(ts, RequestSigner.sign(ts, params.toString()), params)
                .enqueue(new CallbackHub(this, 11, progress));
    }
}
