/*
 * Robolectric tests for the jackpot flow. They cover the lobby (ObdeNorActivity), a game's screen
 * (JackpotDataScreen), its betting boards (ObdeNorPlayActivity), and the results and bid history
 * screens. board opens game "2" on the board type given by gmTyp and waits for its limits and the
 * wallet. add types a jodi and points and taps add, and review taps submit and returns the
 * confirmation dialog. Bids build up in play.bids until a submit through that dialog lowers the
 * user's wallet on the server and stores wallet_amt.
 */
package com.dp777.dp777app.jackpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.obdenor.ui.JackpotGame;

import backend.Accounts;

import com.dp777.dp777app.BackendTestBase;
import com.dp777.dp777app.R;
import com.dp777.dp777app.obdenor.JackpotDataScreen;
import com.dp777.dp777app.obdenor.KingJackporResultActivity;
import com.dp777.dp777app.obdenor.ObdeNorActivity;
import com.dp777.dp777app.obdenor.ObdeNorBidHistory;
import com.dp777.dp777app.obdenor.ObdeNorPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicInteger;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class JackpotTest extends BackendTestBase {
    /**
     * The Robolectric application, used to build intents and to read PrefsHelper values.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Row {@code position} of the list, laid out. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private ObdeNorActivity lobby() {
        ObdeNorActivity lobby = Robolectric.setupActivity(ObdeNorActivity.class);
        // The lobby is ready once all three games are listed and tv, the points range, is filled.
        waitFor(() -> lobby.list.size() == 3 && lobby.tv.length() > 0);
        return lobby;
    }

    /** The open game "Jackpot 12:00 PM" on board {@code gmTyp}, once its limits and wallet arrived. */
    private ObdeNorPlayActivity board(String gmTyp) {
        // Only gameId and gameName are set. The game travels to the board as the serializable
        // mDatagm extra.
        JackpotGame game = new JackpotGame();
        game.gameId = "2";
        game.gameName = "Jackpot 12:00 PM";
        // layout and board are fixed to the bulk jodi board; only gmTyp changes between tests.
        Intent intent = new Intent(app, ObdeNorPlayActivity.class).putExtra("gmTyp", gmTyp)
                .putExtra("layout", "bulk").putExtra("board", "JODI BOARD").putExtra("mDatagm", game);
        ObdeNorPlayActivity play = Robolectric.buildActivity(ObdeNorPlayActivity.class, intent).setup().get();
        // maxbitpoint being stored shows the limits reply arrived, and a filled totalLabel shows
        // the wallet did.
        waitFor(() -> PrefsHelper.getString(app, "maxbitpoint") != null && play.totalLabel.length() > 0);
        return play;
    }

    private static void add(ObdeNorPlayActivity play, String jodi, String points) {
        play.singleInput.setText(jodi);
        play.bulkInput.setText(points);
        // The add button checks the jodi and points fields and merges the bid into bids.
        play.findViewById(R.id.jackpot_add).performClick();
    }

    private static Dialog review(ObdeNorPlayActivity play) {
        // Submit opens the confirmation dialog instead of sending, so the latest dialog is
        // returned for the caller to act on.
        play.findViewById(R.id.jackpot_submit).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void lobbyListsGamesRefreshesAndStoresTheSwitch() throws Exception {
        signIn();
        ObdeNorActivity lobby = lobby();
        // tv shows the allowed points range, 10 to 900.
        assertEquals("10-900", lobby.tv.getText().toString());
        View first = row(lobby.recyclerView, 0);
        assertEquals("Jackpot 09:00 AM", text(first, R.id.jackpot_game_name));
        assertEquals("38", text(first, R.id.jackpot_game_result));

        lobby.list.clear();
        // SwipeRefreshLayout only calls its refresh listener from a drag gesture. The private
        // mListener field is read by reflection so the test can call onRefresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(lobby.refreshLayout)).onRefresh();
        // The list was cleared first, so reaching 3 again shows the refresh fetched the games
        // anew.
        waitFor(() -> lobby.list.size() == 3);

        lobby.switch1.performClick();
        // Reading with a default of 0 means the test passes only if the switch wrote 1.
        assertEquals(1, PrefsHelper.getPrefs(app).getInt("jackpot_notification", 0));
        // A fresh lobby sets the switch from the stored value.
        assertTrue(Robolectric.setupActivity(ObdeNorActivity.class).switch1.isChecked());
        lobby.switch1.performClick();
        // Reading with a default of 1 means the test passes only if 0 was actually written.
        assertEquals(0, PrefsHelper.getPrefs(app).getInt("jackpot_notification", 1));
    }

    @Test
    public void closedGameShowsItsMessageAndOpenGameOpensItsBoards() {
        signIn();
        ObdeNorActivity lobby = lobby();
        // Row 0 is a closed game, so tapping it shows a message dialog instead of starting a
        // screen.
        row(lobby.recyclerView, 0).performClick();
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("Betting is closed for today", text(message.getWindow().getDecorView(), R.id.jackpot_message_text));
        message.findViewById(R.id.jackpot_message_close).performClick();
        assertFalse(message.isShowing());

        // For the open game in row 1, it is the play button inside the row that starts
        // JackpotDataScreen.
        row(lobby.recyclerView, 1).findViewById(R.id.jackpot_game_play).performClick();
        Intent open = shadowOf(lobby).getNextStartedActivity();
        assertEquals("2", ((JackpotGame) open.getSerializableExtra("kingjackpotobject")).gameId);
        JackpotDataScreen screen = Robolectric.buildActivity(JackpotDataScreen.class, open).setup().get();
        // The game's screen fetches the wallet itself; it starts at 1000.
        waitFor(() -> screen.walletText.getText().toString().equals("1000"));
        // Card i must start the board with types[i] and boards[i]. The open and jodi cards share
        // gmTyp 2 and differ only in the board name.
        int[] cards = {R.id.card_open_jpd, R.id.card_jodi_jpd, R.id.card_sp_half_jpd, R.id.card_dp_sp_jpd};
        String[] types = {"2", "2", "12", "13"};
        String[] boards = {"JODI DIGIT", "JODI BOARD", "GROUP JODI BOARD", "DIGIT BASED JODI BOARD"};
        for (int i = 0; i < cards.length; i++) {
            screen.findViewById(cards[i]).performClick();
            Intent board = shadowOf(screen).getNextStartedActivity();
            assertEquals(ObdeNorPlayActivity.class.getName(), board.getComponent().getClassName());
            assertEquals(types[i], board.getStringExtra("gmTyp"));
            assertEquals(boards[i], board.getStringExtra("board"));
            assertEquals("2", ((JackpotGame) board.getSerializableExtra("mDatagm")).gameId);
        }

        // A game that has closed since the list came sends its screen back.
        JackpotDataScreen closed = Robolectric.buildActivity(JackpotDataScreen.class, new Intent(app, JackpotDataScreen.class)
                .putExtra("kingjackpotobject", (JackpotGame) lobby.list.get(0))).setup().get();
        waitFor(closed::isFinishing);
    }

    /** Server errors leave a game's screen and its board as they were. */
    @Test
    public void serverErrorsLeaveTheScreensAsTheyWere() {
        signIn();
        // Only these three paths answer with a server error; the returned counter counts the
        // answers.
        AtomicInteger answered = answerServerError("wallet", "jackpot_bids", "jackpot_game_info");
        JackpotGame game = new JackpotGame();
        game.gameId = "2";
        JackpotDataScreen screen = Robolectric.buildActivity(JackpotDataScreen.class,
                new Intent(app, JackpotDataScreen.class).putExtra("kingjackpotobject", game)).setup().get();
        ObdeNorPlayActivity play = Robolectric.buildActivity(ObdeNorPlayActivity.class, new Intent(app, ObdeNorPlayActivity.class)
                .putExtra("gmTyp", "2").putExtra("layout", "bulk").putExtra("board", "JODI BOARD").putExtra("mDatagm", game)).setup().get();
        // Five answered requests across both screens, so the checks below run after every failed
        // reply.
        handled(answered, 5);
        assertFalse(screen.isFinishing() || play.isFinishing());
        // The wallet never arrived, so the total label stays empty.
        assertEquals(0, play.totalLabel.length());
    }

    @Test
    public void eachBoardAddsItsBidsWithinTheLimits() {
        signIn();
        ObdeNorPlayActivity jodi = board("2");
        // A single digit is refused as a jodi, so nothing is added.
        add(jodi, "4", "20");
        assertEquals("Please enter a valid jodi", jodi.singleInput.getError().toString());
        // 5 points is below the minimum of 10, so the points field gets the error.
        add(jodi, "45", "5");
        assertEquals("Points must be between 10 to 10000", jodi.bulkInput.getError().toString());
        add(jodi, "45", "20");
        add(jodi, "45", "30");
        // The same jodi added twice is merged into one bid: 20 + 30 = 50 in the row and in the
        // total.
        assertEquals(1, jodi.bids.size());
        assertEquals("50", text(row(jodi.bidList, 0), R.id.point_view));
        assertEquals("50", jodi.totalText.getText().toString());

        ObdeNorPlayActivity group = board("12");
        add(group, "12", "10");
        // One add on the group board "12" yields eight bids; the eighth is jodi 76.
        assertEquals(8, group.bids.size());
        assertEquals("76", group.bids.get(7).getDigit());

        ObdeNorPlayActivity digits = board("13");
        digits.digitOneInput.setText("3");
        digits.digitTwoInput.setText("7");
        digits.bulkInput.setText("10");
        digits.findViewById(R.id.jackpot_add).performClick();
        assertEquals(19, digits.bids.size());
        digits.digitTwoInput.setText("4");
        digits.bulkInput.setText("10");
        digits.findViewById(R.id.jackpot_add).performClick();
        // The second add brought only 28 - 19 = 9 new rows. Its other jodis merged into existing
        // rows, as 34 shows with 10 + 10 = 20 points.
        assertEquals(28, digits.bids.size());
        assertEquals("20", digits.bids.stream().filter(bid -> bid.getDigit().equals("34")).findFirst().get().getPoint());
    }

    @Test
    public void confirmDialogShowsTheSlipAndSubmitLowersTheWallet() {
        Accounts.User user = signIn();
        ObdeNorPlayActivity play = board("2");
        add(play, "45", "100");
        add(play, "27", "50");
        Dialog confirm = review(play);
        View view = confirm.getWindow().getDecorView();
        // The dialog title is the game name and today's date as dd-MM-yyyy.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals("Jackpot 12:00 PM - " + today, text(view, R.id.dialog_title_text));
        assertEquals("2", text(view, R.id.dialog_count_text));
        assertEquals("150", text(view, R.id.dialog_total_text));
        assertEquals("1000", text(view, R.id.dialog_wallet_text));
        // Two bids, 100 + 50 = 150 points, taken from a wallet of 1000, leave 850.
        assertEquals("850", text(view, R.id.dialog_balance_text));
        // Cancelling only closes the dialog; the bids stay, so the next review can still submit
        // them.
        view.findViewById(R.id.dialog_cancel_button).performClick();
        assertFalse(confirm.isShowing());

        Dialog again = review(play);
        again.findViewById(R.id.dialog_submit_button).performClick();
        // wallet_amt holding 850 shows the submit reply was handled; the server's copy of the
        // wallet must agree.
        waitFor(() -> "850".equals(PrefsHelper.getString(app, "wallet_amt")));
        assertEquals(850, user.wallet);
        assertFalse(again.isShowing());
        assertTrue(play.bids.isEmpty());
        // After a successful submit the bids are cleared and totalLabel shows the new wallet.
        assertEquals("850", play.totalLabel.getText().toString());
    }

    @Test
    public void submitAboveTheWalletIsRefused() {
        Accounts.User user = signIn();
        ObdeNorPlayActivity play = board("2");
        // 6000 is within the 10 to 10000 points limit, so add accepts it. It exceeds the 1000
        // wallet only at submit.
        add(play, "45", "6000");
        review(play).findViewById(R.id.dialog_submit_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Insufficient balance", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1000, user.wallet);
        // A refused submit leaves both the server wallet and the board's bid untouched.
        assertEquals(1, play.bids.size());
    }

    @Test
    public void resultsByTheDatePicked() {
        signIn();
        ObdeNorActivity lobby = lobby();
        lobby.findViewById(R.id.ll_history_kjp).performClick();
        KingJackporResultActivity results = Robolectric.buildActivity(KingJackporResultActivity.class,
                shadowOf(lobby).getNextStartedActivity()).setup().get();
        // Today's results list three games. Row 1's value is shown as "**".
        waitFor(() -> results.list.size() == 3);
        assertEquals("38", text(row(results.recyclerView, 0), R.id.value_view));
        assertEquals("**", text(row(results.recyclerView, 1), R.id.value_view));

        results.tv_date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePickerDialog months are zero-based, hence the minus one.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked date is shown as dd/MM/yyyy.
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), results.tv_date.getText().toString());
        // The wait ends when row 1 shows yesterday's value, so the reply for the picked date has
        // replaced today's list.
        waitFor(() -> "64".equals(text(row(results.recyclerView, 1), R.id.value_view)));
        assertEquals("27", text(row(results.recyclerView, 0), R.id.value_view));
    }

    @Test
    public void bidHistoryListsTheBidsPlacedAndPages() {
        signIn();
        ObdeNorPlayActivity play = board("2");
        add(play, "45", "100");
        review(play).findViewById(R.id.dialog_submit_button).performClick();
        // An empty bid list shows the submit went through, so the history has one bid to show.
        waitFor(play.bids::isEmpty);

        ObdeNorActivity lobby = lobby();
        lobby.findViewById(R.id.ll_bidhistory_kjp).performClick();
        ObdeNorBidHistory history = Robolectric.buildActivity(ObdeNorBidHistory.class,
                shadowOf(lobby).getNextStartedActivity()).setup().get();
        waitFor(() -> history.bids.size() == 1);
        View first = row(history.historyList, 0);
        assertEquals("45", text(first, R.id.bid_digit));
        assertEquals("100", text(first, R.id.bid_points));

        // thirdLayout loads a page with no bids, and lastLayout loads a page holding the bid
        // again.
        history.thirdLayout.performClick();
        waitFor(history.bids::isEmpty);
        history.lastLayout.performClick();
        waitFor(() -> history.bids.size() == 1);

        // firstLayout shows an information dialog, closed by its jackpot_message_close view.
        history.firstLayout.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.jackpot_message_close).performClick();
        assertFalse(info.isShowing());
    }
}
