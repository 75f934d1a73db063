/*
 * Tests StarLineActivity, the Starline lobby. It lists six games with two rate texts and shows
 * each row's result and message. Tapping a row opens StarlineDataScreen, a pull reloads the list,
 * the notification switch is stored, and the results screen follows a chosen date. row() forces a
 * measure and layout at 1080 by 4000 so the RecyclerView creates row views under Robolectric
 * before any are read.
 */
package com.dp777.dp777app.starline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.handlers.LotteryItem;

import com.dp777.dp777app.BackendTestBase;
import com.dp777.dp777app.R;
import com.dp777.dp777app.mainproject.BidEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class StarlineLobbyTest extends BackendTestBase {

    /** Row {@code position} of the list, laid out. */
    static View row(RecyclerView list, int position) {
        // Without an explicit measure and layout the list holds no children here, and getChildAt
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // This is a child index, which matches the adapter position only while the list is at its
        // top.
        return list.getChildAt(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void lobbyListsTheGamesAndRatesAndARowOpensItsGame() {
        signIn();
        StarLineActivity lobby = Robolectric.setupActivity(StarLineActivity.class);
        // Waits for both conditions, so the rate texts are read only once they are filled.
        waitFor(() -> lobby.starLineItems.size() == 6 && lobby.dateText.length() > 0);
        // titleText and dateText hold the two rate strings.
        assertEquals("10-100", lobby.titleText.getText().toString());
        assertEquals("10-10000", lobby.dateText.getText().toString());
        // Row 0 is the 10:00 AM game, already closed, with its result out.
        View closed = row(lobby.starLineList, 0);
        assertEquals("Star 10:00 AM", text(closed, R.id.starline_game_name));
        assertEquals("128-1", text(closed, R.id.starline_game_result));
        assertEquals("Betting is closed for today", text(closed, R.id.starline_game_msg));

        // Row 2 is game 3, the open game.
        row(lobby.starLineList, 2).performClick();
        Intent started = shadowOf(lobby).getNextStartedActivity();
        assertEquals(StarlineDataScreen.class.getName(), started.getComponent().getClassName());
        assertEquals("3", ((LotteryItem) started.getSerializableExtra("stralineobject")).gameId);
    }

    @Test
    public void pullToRefreshReloadsTheGames() throws Exception {
        signIn();
        StarLineActivity lobby = Robolectric.setupActivity(StarLineActivity.class);
        waitFor(() -> lobby.starLineItems.size() == 6);
        // Cleared so the wait below passes only if the refresh loads the six games again.
        lobby.starLineItems.clear();
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets the test call onRefresh as a pull would, and it ties the test to that
        // field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(lobby.swipeRefresh)).onRefresh();
        waitFor(() -> lobby.starLineItems.size() == 6);
    }

    @Test
    public void notificationSwitchIsStoredAsAnIntAndRestored() {
        signIn();
        StarLineActivity lobby = Robolectric.setupActivity(StarLineActivity.class);
        lobby.notificationSwitch.performClick();
        // Read with getInt, so a value stored as a boolean would throw; the -1 default shows up
        // when the key is missing.
        assertEquals(1, PrefsHelper.getPrefs(lobby).getInt("starline_notification", -1));
        // A new lobby reads the stored 1 back as checked.
        assertTrue(Robolectric.setupActivity(StarLineActivity.class).notificationSwitch.isChecked());
        lobby.notificationSwitch.performClick();
        assertEquals(0, PrefsHelper.getPrefs(lobby).getInt("starline_notification", -1));
    }

    @Test
    public void resultsOpenFromTheLobbyAndFollowTheDate() {
        signIn();
        StarLineActivity lobby = Robolectric.setupActivity(StarLineActivity.class);
        lobby.historyLayout.performClick();
        Intent started = shadowOf(lobby).getNextStartedActivity();
        StarlineResultActivity results = Robolectric.buildActivity(StarlineResultActivity.class, started).setup().get();
        waitFor(() -> results.results.size() == 6);
        assertEquals("128-1", text(row(results.resultList, 0), R.id.value_view));
        // Today's row 2, game 3, shows "***-*".
        assertEquals("***-*", text(row(results.resultList, 2), R.id.value_view));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Setting the text in dd/MM/yyyy form makes the screen load that date.
        results.dateText.setText(new SimpleDateFormat("dd/MM/yyyy").format(yesterday.getTime()));
        // Both dates list six rows, so the wait also needs row 2's digit, which is empty for
        // today.
        waitFor(() -> results.results.size() == 6 && !((BidEntry) results.results.get(2)).digit.isEmpty());
        assertEquals("238-3", ((BidEntry) results.results.get(0)).digit);
        results.findViewById(R.id.back_image).performClick();
        // The back image finishes the results screen.
        assertTrue(results.isFinishing());
    }
}
