/*
 * Drives PlayActivity, where bids for one market are entered, checked, gathered into a slip and
 * submitted against the signed-in user's wallet. The play helper opens it with the same extras the
 * boards screen sends, then waits for the backend's bid limit and the wallet footer, since the
 * checks and submission depend on them. The tests type into inputs, click add, grid cells or slip
 * rows, and read screen.bids and the summary views; the game type extra decides which checks apply
 * and which bids are generated. submit steps through the confirm dialog and returns its balance
 * together with the backend's reply.
 */
package com.dp777.dp777app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Accounts;

import com.dp777.dp777app.BackendTestBase;
import com.dp777.dp777app.R;
import com.dp777.dp777app.mainproject.GameBid;
import com.dp777.dp777app.mainproject.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class PlayTest extends BackendTestBase {
    /**
     * These are the errors each check sets on the input it refuses, and the tests compare them
     * word for word.
     */
    private static final String RANGE = "Points must be between 10 to 10000";
    private static final String PANA = "Please enter a valid pana";
    private static final String JODI = "Please enter a valid jodi";
    private static final String DIGIT = "Please enter a valid digit";
    private static final String MOTOR = "Enter at least 4 different digits";

    /** The play screen as a board of MILAN DAY opens it, once the wallet and the limits have arrived. */
    private static PlayActivity play(String type, String layout, String status) {
        Intent intent = new Intent().putExtra("mDatagm", MarketScreensTest.market("2", "MILAN DAY"))
                .putExtra("gmTyp", type).putExtra("layout", layout).putExtra("gameStus", status).putExtra("board", "BOARD");
        PlayActivity screen = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        // maxbitpoint is stored in prefs when the limits arrive, and the footer fills when the
        // wallet arrives; both must be present before bids are added or submitted.
        waitFor(() -> PrefsHelper.getString(screen, "maxbitpoint") != null && screen.footerLabel.length() > 0);
        return screen;
    }

    private static void add(PlayActivity screen, String digit, String points) {
        screen.digitInput.setText(digit);
        screen.pointsInput.setText(points);
        screen.bulkAddButton.performClick();
    }

    private static String error(TextView view) {
        // Returns null when the input has no error, so assertNull can confirm an input was left
        // alone.
        return view.getError() == null ? null : view.getError().toString();
    }

    private static String summary(PlayActivity screen) {
        return screen.bidCountText.getText() + " bids, " + screen.totalPointsText.getText() + " points";
    }

    /**
     * Renders each bid as its digit, then a dash and the second pana if there is one, then a colon
     * and its points, for example 4-123:10 for a half sangam.
     */
    private static List<String> digits(PlayActivity screen) {
        List<String> digits = new ArrayList<>();
        for (GameBid bid : screen.bids) {
            digits.add(bid.getDigit() + (bid.getDigitpana() == null ? "" : "-" + bid.getDigitpana()) + ":" + bid.getPoint());
        }
        return digits;
    }

    /**
     * The tall 5000-pixel frame makes every slip row, including all twelve the pana board adds,
     * exist as a child before one is fetched.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getChildAt(position);
    }

    @Test
    public void singleDigitChecksPointsRangeMergesRepeatsAndSums() {
        signIn();
        PlayActivity screen = play("1", "single", "1");
        assertEquals("MILAN DAY - BOARD", screen.titleText.getText().toString());
        // An empty digit gets its own message, separate from the invalid-digit messages.
        add(screen, "", "10");
        assertEquals("Please enter a digit", error(screen.digitInput));
        // Empty points, 9 and 10001 all fall outside 10 to 10000, so each one gets the range
        // message.
        for (String points : new String[]{"", "9", "10001"}) {
            // Clearing the error between tries makes each assertion see only the error from its
            // own attempt.
            screen.pointsInput.setError(null);
            add(screen, "5", points);
            assertEquals(RANGE, error(screen.pointsInput));
        }
        // No bid was accepted, so the summary stays hidden.
        assertEquals(View.GONE, screen.summaryLayout.getVisibility());

        // The second 5 merges into the first bid (10 plus 20 gives 30) instead of making a new
        // row, so the totals are 2 bids and 30 + 15 = 45 points.
        add(screen, "5", "10");
        add(screen, "5", "20");
        add(screen, "6", "15");
        assertEquals(List.of("5:30", "6:15"), digits(screen));
        GameBid bid = screen.bids.get(0);
        // Status 1 makes the session OPEN, and the bid takes the market's name and id from the
        // intent's ChartItem.
        assertEquals("OPEN Single Digit 1 MILAN DAY 2", bid.getSession() + " " + bid.getPana() + " " + bid.getGmetype() + " " + bid.getGamename() + " " + bid.getGameId());
        assertEquals("2 bids, 45 points", summary(screen));
        assertEquals(View.VISIBLE, screen.summaryLayout.getVisibility());
        // A successful add clears the digit input for the next entry.
        assertEquals("", screen.digitInput.getText().toString());
        View slipRow = row(screen.bidList, 0);
        assertEquals("5 30 OPEN", ((TextView) slipRow.findViewById(R.id.bid_digit_view)).getText() + " "
                + ((TextView) slipRow.findViewById(R.id.point_view)).getText() + " " + ((TextView) slipRow.findViewById(R.id.session_view)).getText());
    }

    /** Each input check with its message, on the input it names; nothing is added. */
    @Test
    public void eachGameTypeRefusesABadInputWithItsMessage() {
        signIn();
        // Each case is the game type, layout, typed digit and expected error; the points are
        // always a valid 10, so only the digit check can fail.
        String[][] cases = {
                {"2", "single", "1", JODI}, {"3", "single", "122", PANA}, {"4", "single", "123", PANA},
                {"5", "single", "123", PANA}, {"6", "bulk", "121", PANA}, {"7", "single", "12", JODI},
                {"8", "bulk", "", DIGIT}, {"10", "bulk", "123", MOTOR}, {"11", "bulk", "1123", MOTOR},
                {"12", "bulk", "1", JODI}, {"15", "bulk", "1", DIGIT}, {"17", "single", "121", PANA}};
        for (String[] c : cases) {
            PlayActivity screen = play(c[0], c[1], "1");
            add(screen, c[2], "10");
            // The game type is the assertion message, so a failure names its case.
            assertEquals(c[0], c[3], error(screen.digitInput));
            assertEquals(0, screen.bids.size());
        }
        // A repeated motor digit also clears the input.
        PlayActivity motor = play("10", "bulk", "1");
        add(motor, "1123", "10");
        assertEquals("", motor.digitInput.getText().toString());
        // The sangam's second input is checked after the first.
        PlayActivity halfOpen = play("16", "single", "1");
        halfOpen.digitInput.setText("4");
        halfOpen.sangamPanaInput.setText("12");
        halfOpen.pointsInput.setText("10");
        halfOpen.bulkAddButton.performClick();
        assertEquals(PANA, error(halfOpen.sangamPanaInput));
        // The first input passed its check, so it has no error.
        assertNull(error(halfOpen.digitInput));
    }

    /** The game types that add the one typed bid, each with its session and label; the jodi board adds once its points are typed. */
    @Test
    public void singleBidGameTypesAddTheTypedBid() {
        signIn();
        // The columns are type, layout, typed digit, sangam pana, expected bid and session/label;
        // the jodi types have an empty session.
        String[][] cases = {
                {"2", "single", "45", "", "45:10", "/Jodi Digit"}, {"2", "bulk", "45", "", "45:10", "/Jodi Digit"},
                {"3", "single", "123", "", "123:10", "OPEN/Single Pana"}, {"4", "single", "112", "", "112:10", "OPEN/Double Pana"},
                {"5", "single", "555", "", "555:10", "OPEN/Triple Pana"}, {"7", "single", "16", "", "16:10", "/Jodi Digit"},
                {"16", "single", "4", "123", "4-123:10", "OPEN/Half Sangam"}, {"17", "single", "123", "4", "123-4:10", "CLOSE/Half Sangam"}};
        for (String[] c : cases) {
            PlayActivity screen = play(c[0], c[1], "1");
            screen.digitInput.setText(c[2]);
            screen.sangamPanaInput.setText(c[3]);
            screen.pointsInput.setText("10");
            if (c[1].equals("single")) {
                screen.bulkAddButton.performClick();
            }
            assertEquals(c[0], List.of(c[4]), digits(screen));
            // A half sangam is OPEN when the ank is typed first and CLOSE when the pana is.
            assertEquals(c[5], screen.bids.get(0).getSession() + "/" + screen.bids.get(0).getPana());
        }
    }

    @Test
    public void generatedGameTypesAddTheBidsTheirPatternsGive() {
        signIn();
        PlayActivity panel = play("6", "bulk", "1");
        add(panel, "128", "10");
        // Each of 1, 2 and 8 may be swapped for its partner five away (6, 7 and 3), giving 2 × 2 ×
        // 2 = 8 panas, each written with its digits in rising order, such as 673 as 367.
        assertEquals(List.of("123:10", "128:10", "137:10", "178:10", "236:10", "268:10", "367:10", "678:10"), digits(panel));

        PlayActivity spdptp = play("8", "bulk", "1");
        spdptp.singleCheckBox.setChecked(true);
        spdptp.doubleCheckBox.setChecked(true);
        add(spdptp, "1", "10");
        // With the single and double boxes ticked, ank 1 yields 21 panas in all.
        assertEquals(21, spdptp.bids.size());

        PlayActivity choice = play("9", "bulk", "1");
        choice.singleCheckBox.setChecked(true);
        choice.choiceDigit1Input.setText("1");
        choice.pointsInput.setText("10");
        choice.bulkAddButton.performClick();
        assertEquals(36, choice.bids.size());

        PlayActivity spMotor = play("10", "bulk", "1");
        add(spMotor, "1234", "10");
        // SP motor takes every three-digit subset of 1234, so 4 choose 3 gives 4 panas.
        assertEquals(List.of("123:10", "124:10", "134:10", "234:10"), digits(spMotor));
        PlayActivity dpMotor = play("11", "bulk", "1");
        add(dpMotor, "1234", "10");
        assertEquals(12, dpMotor.bids.size());

        PlayActivity groupJodi = play("12", "bulk", "1");
        add(groupJodi, "12", "10");
        // Group jodi expands 12 like the panel, with 1 or 6 and 2 or 7, each pair in both orders,
        // giving eight jodis, all with an empty session.
        assertEquals(List.of("12:10", "17:10", "21:10", "26:10", "62:10", "67:10", "71:10", "76:10"), digits(groupJodi));
        assertEquals("", groupJodi.bids.get(0).getSession());

        PlayActivity oddEven = play("14", "bulk", "1");
        // Choosing this radio button makes odd-even add the five odd anks.
        oddEven.findViewById(R.id.pana_radio_btn).performClick();
        oddEven.pointsInput.setText("10");
        oddEven.bulkAddButton.performClick();
        assertEquals(List.of("1:10", "3:10", "5:10", "7:10", "9:10"), digits(oddEven));

        PlayActivity panelPair = play("15", "bulk", "1");
        add(panelPair, "12", "10");
        assertEquals(10, panelPair.bids.size());

        PlayActivity digitBoard = play("1", "bulk", "1");
        digitBoard.pointsInput.setText("10");
        // Each tap on grid cell 3 adds the typed 10 points to digit 3, so two taps merge into 3:20
        // and the cell shows the running total.
        row(digitBoard.digitGrid, 3).performClick();
        row(digitBoard.digitGrid, 3).performClick();
        assertEquals(List.of("3:20"), digits(digitBoard));
        assertEquals("20", ((TextView) row(digitBoard.digitGrid, 3).findViewById(R.id.point_view)).getText().toString());
    }

    /** The three mended slips, and removing a bid from its slip row. */
    @Test
    public void panaBoardRefillsARemovedPanaSangamRepeatsMergeAndJodisAreNotDoubled() {
        signIn();
        PlayActivity board = play("3", "bulk", "1");
        board.pointsInput.setText("10");
        // One tap on grid cell 1 adds twelve panas at the typed 10 points.
        row(board.digitGrid, 1).performClick();
        assertEquals(12, board.bids.size());
        // Removing the twelfth bid at index 11 leaves 11 bids of 10 points each.
        row(board.bidList, 11).findViewById(R.id.action_view).performClick();
        assertEquals("11 bids, 110 points", summary(board));
        assertEquals("560:10", digits(board).get(9));
        // Tapping the ank again tops up the eleven and adds back the removed 678.
        row(board.digitGrid, 1).performClick();
        assertEquals("12 bids, 230 points", summary(board));
        assertEquals("678:10", digits(board).get(11));

        PlayActivity fullSangam = play("18", "single", "1");
        // Entering the same 123-456 full sangam twice, with 10 and then 20, merges into one bid of
        // 30.
        for (String points : new String[]{"10", "20"}) {
            fullSangam.digitInput.setText("123");
            fullSangam.sangamPanaInput.setText("456");
            fullSangam.pointsInput.setText(points);
            fullSangam.bulkAddButton.performClick();
        }
        assertEquals(List.of("123-456:30"), digits(fullSangam));

        PlayActivity jodis = play("13", "bulk", "1");
        jodis.jodiFirstInput.setText("3");
        jodis.jodiSecondInput.setText("7");
        jodis.pointsInput.setText("10");
        jodis.bulkAddButton.performClick();
        // No jodi is added twice, which leaves 19 bids of 10 points each.
        assertEquals("19 bids, 190 points", summary(jodis));
    }

    @Test
    public void sessionChooserOffersOpenOnlyWhileItRuns() {
        signIn();
        PlayActivity screen = play("1", "single", "1");
        // Status 1 starts on OPEN and the chooser offers the open button; choosing close relabels
        // the screen, and later bids carry CLOSE.
        assertEquals("MILAN DAY OPEN", screen.gameStatusText.getText().toString());
        screen.gameStatusText.performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.session_open_button).getVisibility());
        chooser.findViewById(R.id.session_close_button).performClick();
        assertEquals("MILAN DAY CLOSE", screen.gameStatusText.getText().toString());
        add(screen, "4", "10");
        assertEquals("CLOSE", screen.bids.get(0).getSession());

        // Status 2 starts on CLOSE and the chooser hides the open button, so close is the only
        // choice.
        PlayActivity closeOnly = play("1", "single", "2");
        assertEquals("MILAN DAY CLOSE", closeOnly.gameStatusText.getText().toString());
        closeOnly.gameStatusText.performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.session_open_button).getVisibility());
    }

    /**
     * Clicks submit, reads the balance shown in the confirm dialog, confirms, then waits for the
     * backend's alert and returns the balance and the message joined by a space.
     */
    private static String submit(PlayActivity screen) {
        screen.submitButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        String balance = ((TextView) confirm.findViewById(R.id.dialog_balance_text)).getText().toString();
        confirm.findViewById(R.id.dialog_submit_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return balance + " " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void submitRefusesAnEmptySlipOrOneAboveTheWalletElsePlacesTheBids() {
        Accounts.User user = signIn();
        PlayActivity screen = play("1", "single", "1");
        // An empty slip raises an alert at once with no confirm dialog; the reset clears it so the
        // next wait sees only the following alert.
        screen.submitButton.performClick();
        assertEquals("Add at least one bid first", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.reset();

        // The wallet holds 1000, so a 1500 bid shows a balance of -500 and the backend refuses it,
        // leaving both the wallet and the slip unchanged.
        add(screen, "1", "1500");
        assertEquals("-500 Insufficient balance", submit(screen));
        assertEquals(1000, user.wallet);
        assertEquals(1, screen.bids.size());
        ShadowAlertDialog.reset();

        // Tapping the row's card removes the 1500 bid; without that, the 350 points added below
        // would not fit in the wallet.
        row(screen.bidList, 0).findViewById(R.id.card_view).performClick();
        add(screen, "2", "300");
        add(screen, "3", "50");
        // 300 plus 50 is 350, which leaves 1000 - 350 = 650 both in the dialog and in the
        // backend's wallet.
        assertEquals("650 Bids placed successfully", submit(screen));
        assertEquals(650, user.wallet);
        // Success also writes a passbook entry naming the market, empties the slip, hides the
        // summary and sets the footer to the new balance.
        assertEquals("Bid: MILAN DAY", user.passbook.get(user.passbook.size() - 1).get("narration").getAsString());
        assertEquals(0, screen.bids.size());
        assertEquals(View.GONE, screen.summaryLayout.getVisibility());
        assertEquals("650", screen.footerLabel.getText().toString());
    }
}
