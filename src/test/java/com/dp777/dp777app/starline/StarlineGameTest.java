/*
 * Tests StarlineDataScreen, which receives its game as a LotteryItem in the "stralineobject"
 * extra. For the open game "3", the screen shows the wallet, and each of its fourteen cards starts
 * StarlinePlayActivity with a game type, layout and board, plus the same game in "mDatagm". Game
 * "1" finishes the screen by itself. With server errors the screen stays open and the play
 * screen's footer stays empty.
 */
package com.dp777.dp777app.starline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.handlers.LotteryItem;

import com.dp777.dp777app.BackendTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.cardview.widget.CardView;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class StarlineGameTest extends BackendTestBase {

    static LotteryItem game(String id, String name) {
        // Only gameId and gameName are set; every other field keeps its default.
        LotteryItem game = new LotteryItem();
        game.gameId = id;
        game.gameName = name;
        return game;
    }

    private StarlineDataScreen open(LotteryItem game) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarlineDataScreen.class)
                .putExtra("stralineobject", game);
        // Built with the intent so the extra is present when the screen is created.
        return Robolectric.buildActivity(StarlineDataScreen.class, intent).setup().get();
    }

    @Test
    public void gameScreenShowsTheWalletAndEachCardOpensItsBoard() {
        signIn();
        StarlineDataScreen screen = open(game("3", "Star 12:00 PM"));
        // subtitleText shows the 1000 wallet, so once it does the wallet reply has arrived.
        waitFor(() -> screen.subtitleText.getText().toString().equals("1000"));
        assertEquals("Star 12:00 PM Starline", screen.titleText.getText().toString());
        CardView[] cards = {screen.actionCard1, screen.actionCard2, screen.actionCard3, screen.actionCard4,
                screen.actionCard5, screen.actionCard6, screen.actionCard7, screen.actionCard8, screen.actionCard9,
                screen.actionCard10, screen.actionCard11, screen.actionCard12, screen.actionCard13, screen.actionCard14};
        // Each entry is gmTyp, layout and board joined by spaces, without the " BOARD" the check
        // appends. For example actionCard9 must start gmTyp "8", layout "bulk" and board "SP DP TP
        // BOARD". actionCard8 and actionCard14 both open PANEL GROUP, with types 6 and 15.
        String[] boards = {"1 single SINGLE DIGIT", "1 bulk SINGLE DIGIT", "3 single SINGLE PANA", "3 bulk SINGLE PANA",
                "4 single DOUBLE PANA", "4 bulk DOUBLE PANA", "5 single TRIPLE PANA", "6 bulk PANEL GROUP",
                "8 bulk SP DP TP", "9 bulk CHOICE SP DP TP", "10 bulk SP MOTOR", "11 bulk DP MOTOR", "14 bulk ODD EVEN",
                "15 bulk PANEL GROUP"};
        for (int i = 0; i < cards.length; i++) {
            cards[i].performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads its own
            // card's start.
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(StarlinePlayActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(boards[i] + " BOARD", started.getStringExtra("gmTyp") + " " + started.getStringExtra("layout")
                    + " " + started.getStringExtra("board"));
            // Every card passes on the screen's own game, id 3.
            assertEquals("3", ((LotteryItem) started.getSerializableExtra("mDatagm")).gameId);
        }
    }

    @Test
    public void aClosedGameGoesBack() {
        signIn();
        StarlineDataScreen screen = open(game("1", "Star 10:00 AM"));
        // Game 1 makes the screen finish without any click.
        waitFor(screen::isFinishing);
    }

    /** Server errors leave the game screen and its board as they were, the closed game open. */
    @Test
    public void serverErrorsLeaveTheScreensAsTheyWere() {
        signIn();
        // Three endpoints fail, and handled is given 4 for the calls made across both screens.
        AtomicInteger answered = answerServerError("wallet", "starline_game_details", "starline_game_info");
        StarlineDataScreen screen = open(game("1", "Star 10:00 AM"));
        Intent board = new Intent(RuntimeEnvironment.getApplication(), StarlinePlayActivity.class)
                .putExtra("gmTyp", "1").putExtra("layout", "single").putExtra("board", "BOARD")
                .putExtra("mDatagm", game("3", "Star 12:00 PM"));
        StarlinePlayActivity play = Robolectric.buildActivity(StarlinePlayActivity.class, board).setup().get();
        handled(answered, 4);
        // Game 1 would normally close the screen, but with its replies failing it stays open.
        assertFalse(screen.isFinishing());
        // The footer stays empty when its reply fails.
        assertEquals(0, play.footerView.length());
    }
}
