/*
 * Robolectric tests of the Starline play screen, run against the backend through BackendTestBase.
 * Each test signs in and opens StarlinePlayActivity through play, which waits until the bid limits
 * and the wallet have loaded. The test then drives the screen's inputs, checkboxes, grid rows and
 * slip rows, mostly through add. Assertions read the slip (bids), the count, total and footer
 * views, the input errors, the confirm dialog's text views and the latest alert. Game type and
 * layout travel as intent extras, so one activity class serves every case, and the submit tests
 * also check the signed-in user's wallet record.
 */
package com.dp777.dp777app.starline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import backend.Accounts;

import com.dp777.dp777app.BackendTestBase;
import com.dp777.dp777app.R;
import com.dp777.dp777app.mainproject.GameBid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class StarlinePlayTest extends BackendTestBase {

    /** Opens the board of game 3 and waits for its bid limits and the wallet. */
    static StarlinePlayActivity play(String gameType, String layout) {
        // Every test opens game 3 ("Star 12:00 PM") whatever gmTyp says. The gmTyp and layout
        // extras change how input becomes bids, and the game name reappears in the confirm
        // dialog's title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarlinePlayActivity.class)
                .putExtra("gmTyp", gameType).putExtra("layout", layout).putExtra("board", "BOARD")
                .putExtra("mDatagm", StarlineGameTest.game("3", "Star 12:00 PM"));
        // Robolectric's setup() takes the activity through create, start and resume, so its views
        // exist and its start-up work has begun when this returns.
        StarlinePlayActivity screen = Robolectric.buildActivity(StarlinePlayActivity.class, intent).setup().get();
        // Tests that check the points range or the wallet need both loaded first; returning
        // earlier would let those assertions race the screen's own loading.
        waitFor(() -> PrefsHelper.getString(screen, "maxbitpoint") != null && screen.footerView.length() > 0);
        return screen;
    }

    /** Types the input and the points and taps Add; returns the slip's size. */
    static int add(StarlinePlayActivity screen, String input, String points) {
        screen.digitInput.setText(input);
        screen.pointsInput.setText(points);
        screen.addButton.performClick();
        // Returns the slip's size after the click, so a refused bid shows up as an unchanged count
        // rather than as an exception.
        return screen.bids.size();
    }

    @Test
    public void eachTypedGameAddsTheBidsItsInputMakes() {
        Object[][] cases = {
                // game type, input, expected bids
                {"1", "5", 1}, {"3", "128", 1}, {"4", "112", 1}, {"5", "777", 1},
                {"6", "128", 8}, {"10", "1234", 4}, {"11", "1234", 12}, {"15", "12", 10}};
        signIn();
        for (Object[] c : cases) {
            // Games 1, 3, 4 and 5 are opened in the single layout and the rest in bulk, as the
            // other tests open them.
            StarlinePlayActivity screen = play((String) c[0], c[0].equals("1") || c[0].equals("3")
                    || c[0].equals("4") || c[0].equals("5") ? "single" : "bulk");
            // c[2] stays a boxed Integer and add's int is boxed too, so assertEquals compares them
            // with equals; game 10 with input 1234, for example, must give Integer 4.
            assertEquals("game " + c[0], c[2], add(screen, (String) c[1], "10"));
            // The count view must mirror the slip size: "8" after game 6 turns 128 into eight
            // bids.
            assertEquals(String.valueOf(c[2]), screen.countView.getText().toString());
        }
    }

    @Test
    public void sameDigitAddsToItsBidAndChecksRefuseBadInput() {
        signIn();
        StarlinePlayActivity screen = play("1", "single");
        add(screen, "5", "10");
        // A second bid on digit 5 merges into the first, so the slip stays at one bid and its
        // points become 10 + 15 = 25.
        assertEquals(1, add(screen, "5", "15"));
        assertEquals("25", ((GameBid) screen.bids.get(0)).getPoint());

        // 5 points is below the range, so the slip keeps its one bid and the points field shows
        // the range error.
        assertEquals(1, add(screen, "6", "5"));
        assertEquals("Points must be between 10 to 10000", screen.pointsInput.getError().toString());
        // An empty points field is refused as well, again leaving one bid.
        assertEquals(1, add(screen, "6", ""));

        StarlinePlayActivity pana = play("3", "single");
        // In game 3, input 112 is refused, leaving the new screen's slip empty.
        assertEquals(0, add(pana, "112", "10"));
        assertEquals("Please enter a valid pana", pana.digitInput.getError().toString());
        StarlinePlayActivity motor = play("10", "bulk");
        // 1123 holds only three different digits (1, 2 and 3), one short of the four that game 10
        // asks for.
        assertEquals(0, add(motor, "1123", "10"));
        assertEquals("Enter at least 4 different digits", motor.digitInput.getError().toString());
    }

    @Test
    public void pickedGamesAddTheirBids() {
        signIn();
        StarlinePlayActivity sum = play("8", "bulk");
        // With no checkbox ticked, game 8 adds nothing for input 1; with all three ticked, the
        // same input gives 22 bids.
        assertEquals(0, add(sum, "1", "10"));
        sum.singlePanaCheck.setChecked(true);
        sum.doublePanaCheck.setChecked(true);
        sum.triplePanaCheck.setChecked(true);
        assertEquals(22, add(sum, "1", "10"));

        StarlinePlayActivity choice = play("9", "bulk");
        choice.singlePanaCheck.setChecked(true);
        choice.digitOneInput.setText("1");
        // Filling digit one must move the focus to digit two before digit two is typed.
        assertTrue(choice.digitTwoInput.isFocused());
        choice.digitTwoInput.setText("2");
        // The digit input is left empty, so the eight bids come from the two digit fields and the
        // ticked box.
        assertEquals(8, add(choice, "", "10"));

        StarlinePlayActivity oddEven = play("14", "bulk");
        oddEven.findViewById(R.id.evenButton).performClick();
        // The even button alone decides the bids: five are added with an empty digit input, and
        // the first is on digit 0.
        assertEquals(5, add(oddEven, "", "10"));
        assertEquals("0", ((GameBid) oddEven.bids.get(0)).getDigit());
    }

    @Test
    public void gridTapsAddTheDigitOrEveryPanaOfItsSum() {
        signIn();
        StarlinePlayActivity digits = play("1", "bulk");
        // The grid tap adds its bid with no Add click, so the points must already be typed.
        digits.pointsInput.setText("10");
        // Tapping row 3 of the digit grid adds a bid on digit 3.
        StarlineLobbyTest.row(digits.gridView, 3).findViewById(R.id.row_view).performClick();
        assertEquals("3", ((GameBid) digits.bids.get(0)).getDigit());

        StarlinePlayActivity panas = play("3", "bulk");
        panas.pointsInput.setText("10");
        // In game 3, the same kind of tap on row 1 adds twelve bids at once.
        StarlineLobbyTest.row(panas.gridView, 1).findViewById(R.id.row_view).performClick();
        assertEquals(12, panas.bids.size());
    }

    @Test
    public void aSlipRowRemovesItsBid() {
        signIn();
        StarlinePlayActivity screen = play("1", "single");
        add(screen, "5", "10");
        add(screen, "6", "20");
        // Removing row 0 drops the bid of 10 on digit 5, so one bid remains and the total falls
        // from 30 to 20.
        StarlineLobbyTest.row(screen.bidList, 0).findViewById(R.id.action_view).performClick();
        assertEquals(1, screen.bids.size());
        assertEquals("20", screen.totalView.getText().toString());
    }

    @Test
    public void submittingIsConfirmedAndRecordedAndLowersTheWallet() {
        Accounts.User user = signIn();
        StarlinePlayActivity screen = play("1", "single");
        add(screen, "5", "20");
        add(screen, "6", "30");
        screen.submitButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The title joins the game name passed in by play with today's date formatted as
        // dd-MM-yyyy.
        assertEquals("Star 12:00 PM - " + new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                dialogText(confirm, R.id.dialog_title_text));
        // The total is 20 + 30 = 50, and the balance shown is the wallet less that total: 1000 -
        // 50 = 950.
        assertEquals("50", dialogText(confirm, R.id.dialog_total_text));
        assertEquals("950", dialogText(confirm, R.id.dialog_balance_text));
        confirm.findViewById(R.id.dialog_submit_button).performClick();
        // Waiting for the slip to empty lets the submission finish before the wallet and the
        // footer are read.
        waitFor(() -> screen.bids.isEmpty());
        // user.wallet is the account record itself, so this checks the debit was made there and
        // not only shown on screen.
        assertEquals(950, user.wallet);
        assertEquals("950", screen.footerView.getText().toString());
        assertEquals("Your bids have been placed", alertMessage());
    }

    @Test
    public void anEmptySlipOrATotalAboveTheWalletIsRefused() {
        Accounts.User user = signIn();
        StarlinePlayActivity screen = play("1", "single");
        // An empty slip is refused with an alert before any confirm dialog opens.
        screen.submitButton.performClick();
        assertEquals("Please add a bid first", alertMessage());
        // 5000 lies inside the 10 to 10000 range, so the bid is added; only the wallet of 1000
        // stands in its way.
        add(screen, "5", "5000");
        screen.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_button).performClick();
        // This is read right after the tap with no waitFor, so by then the refusal must be the
        // latest alert, replacing the empty-slip one.
        assertEquals("Insufficient wallet balance", alertMessage());
        // The refused submission leaves the wallet untouched at 1000.
        assertEquals(1000, user.wallet);
    }

    /**
     * Reads only the most recent AlertDialog, so an earlier alert's text can't be matched once a
     * newer one has opened.
     */
    static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * The id must name a TextView inside the dialog, or the cast fails.
     */
    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
