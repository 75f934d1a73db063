/*
 * Drives the market screens against the test backend from BackendTestBase: the home list of
 * markets, the board chooser, the results page and the rules page. Each test signs in, builds its
 * activity with Robolectric and calls waitFor until the backend's replies have filled the screen,
 * then reads views and the intents that clicks start. The market helper builds the ChartItem
 * passed as the mDatagm extra, which PlayTest reuses; the boards and result helpers wait or force
 * a layout so rows exist before they are read.
 */
package com.dp777.dp777app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dp777.dp777app.BackendTestBase;
import com.dp777.dp777app.Chart.ChartActivity;
import com.dp777.dp777app.R;
import com.dp777.dp777app.dashbord.MainActivity;
import com.dp777.dp777app.mainproject.GameResultActivity;
import com.dp777.dp777app.mainproject.GameRulesFragment;
import com.dp777.dp777app.mainproject.GmesActivity;
import com.dp777.dp777app.mainproject.PlayActivity;
import com.dp777.dp777app.obdenor.ObdeNorActivity;
import com.dp777.dp777app.starline.StarLineActivity;

import home.HomeFragment;

import models.ChartItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MarketScreensTest extends BackendTestBase {

    /**
     * Sets only the id and the name, so every other ChartItem field keeps its default.
     */
    static ChartItem market(String id, String name) {
        ChartItem game = new ChartItem();
        game.gameId = id;
        game.gameName = name;
        return game;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call sees a later start; with
     * nothing queued, getComponent is called on null and throws.
     */
    private static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeListsMarketsAndOpensTheirBoardsChartsAndTheLobbies() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The backend serves three markets, and waiting on the child count gives the asynchronous
        // load time to bind every row.
        waitFor(() -> home.marketList.getChildCount() == 3);
        View first = home.marketList.getChildAt(0);
        assertEquals("KALYAN MORNING", text(first, R.id.market_name));
        // Declared digits show and undeclared places are stars; here the open pana and the first
        // jodi digit are known.
        assertEquals("128-1*-***", text(first, R.id.market_result));
        assertEquals("Open 10:00 AM | Close 11:00 AM", text(first, R.id.market_times));
        // The second market has nothing declared yet, so every place is a star.
        assertEquals("***-**-***", text(home.marketList.getChildAt(1), R.id.market_result));

        // Tapping a row opens GmesActivity with that market's ChartItem, while the chart button
        // inside the row opens ChartActivity instead.
        home.marketList.getChildAt(1).performClick();
        Intent boards = shadowOf(main).getNextStartedActivity();
        assertEquals(GmesActivity.class.getName(), boards.getComponent().getClassName());
        assertEquals("2", ((ChartItem) boards.getSerializableExtra("mDatagm")).gameId);
        home.marketList.getChildAt(1).findViewById(R.id.market_chart).performClick();
        Intent chart = shadowOf(main).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        // The chart URL is the backend's base URL followed by chart/ and the game id, which is 2
        // for MILAN DAY.
        assertEquals(server.url() + "chart/2", chart.getStringExtra("chrturl"));
        assertEquals("MILAN DAY", chart.getStringExtra("chartname"));
        // Each home button starts one activity, and startedClass takes them off the queue in the
        // order they were clicked.
        home.getView().findViewById(R.id.home_starline_button).performClick();
        assertEquals(StarLineActivity.class.getName(), startedClass(main));
        home.getView().findViewById(R.id.home_jackpot_button).performClick();
        assertEquals(ObdeNorActivity.class.getName(), startedClass(main));
        home.getView().findViewById(R.id.home_results_button).performClick();
        assertEquals(GameResultActivity.class.getName(), startedClass(main));
    }

    /**
     * Waits until the game status has arrived from the backend, because the title and the status
     * views depend on it.
     */
    private GmesActivity boards(String id, String name) {
        Intent intent = new Intent().putExtra("mDatagm", market(id, name));
        GmesActivity screen = Robolectric.buildActivity(GmesActivity.class, intent).setup().get();
        waitFor(() -> !screen.gameStatus.isEmpty());
        return screen;
    }

    @Test
    public void boardsFollowTheGameStatusAndOpenPlayWithTheirExtras() {
        signIn();
        GmesActivity open = boards("2", "MILAN DAY");
        assertEquals("MILAN DAY Running", open.titleText.getText().toString());
        assertEquals(View.VISIBLE, open.openStatusView.getVisibility());
        assertEquals(View.GONE, open.closedStatusView.getVisibility());
        ViewGroup sessionBoards = open.findViewById(R.id.session_boards);
        // While the open session runs, all 14 boards appear, and the open-status view has 8
        // children of its own.
        assertEquals(14, sessionBoards.getChildCount());
        assertEquals(8, ((ViewGroup) open.openStatusView).getChildCount());
        // Index 3 is the fourth board; the intent it starts names the board and carries its type,
        // its layout and the market's status as strings.
        sessionBoards.getChildAt(3).performClick();
        Intent play = shadowOf(open).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("MILAN DAY", ((ChartItem) play.getSerializableExtra("mDatagm")).gameName);
        assertEquals("3", play.getStringExtra("gmTyp"));
        assertEquals("bulk", play.getStringExtra("layout"));
        assertEquals("1", play.getStringExtra("gameStus"));
        assertEquals("SINGLE PANA BOARD", play.getStringExtra("board"));

        // Once the open session has closed, the jodi and sangam boards are left out.
        GmesActivity closed = boards("1", "KALYAN MORNING");
        assertEquals("KALYAN MORNING Closed", closed.titleText.getText().toString());
        assertEquals(View.GONE, closed.openStatusView.getVisibility());
        assertEquals(View.VISIBLE, closed.closedStatusView.getVisibility());
    }

    /**
     * RecyclerView creates child views only during layout, so the list is measured and laid out at
     * a fixed 1080 by 1920 before a row is read by position.
     */
    private static String result(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return text(list.getChildAt(position), R.id.name_view) + " " + text(list.getChildAt(position), R.id.value_view);
    }

    @Test
    public void resultsOfTodayThenOfThePickedDateWithStarsForUndeclaredParts() {
        signIn();
        GameResultActivity screen = Robolectric.setupActivity(GameResultActivity.class);
        RecyclerView list = screen.findViewById(R.id.market_results_list);
        // Three markets come back for today; waiting on the list size keeps rows from being read
        // before the reply is bound.
        waitFor(() -> screen.results.size() == 3);
        assertEquals("KALYAN MORNING 128-1*-**", result(list, 0));
        assertEquals("MILAN DAY ***-**-**", result(list, 1));

        // Tapping the date opens a DatePickerDialog; picking yesterday and confirming makes the
        // screen ask the backend for that day's results.
        screen.dateText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends only when the first row's pana shows yesterday's value, which proves the
        // new reply replaced today's list.
        waitFor(() -> screen.results.get(0).pana.equals("4-130"));
        assertEquals("KALYAN MORNING 359-74-130", result(list, 0));
        assertEquals("RAJDHANI NIGHT 445-37-340", result(list, 2));

        // The back control finishes the activity instead of starting another.
        screen.findViewById(R.id.market_results_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rulesPageOpensFromTheMenu() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu item swaps GameRulesFragment into the container, and idling the main looper
        // commits that transaction before the fragment is looked up.
        main.rateMenuItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GameRulesFragment rules = (GameRulesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(text(rules.getView(), R.id.rules_text).contains("open pana, jodi, close pana"));
    }
}
