/*
 * Starts StarlinePlayActivity from the Starline data screen for one game, passing three string
 * extras and the game item. The mode fixed at construction picks the row: gmTyp, layout ("single"
 * or "bulk") and board title. The LotteryItem goes under "mDatagm" in every branch. Some boards
 * share a gmTyp and differ only in layout. For example, modes 5 and 6 both send "1" with SINGLE
 * DIGIT BOARD, as single and as bulk.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dp777.dp777app.starline.StarlineDataScreen;
import com.dp777.dp777app.starline.StarlinePlayActivity;

// Opens StarlinePlayActivity with the game type, layout and board title chosen by mode.
public final class StarlineGameClickListener implements View.OnClickListener {

    /**
     * Values 0 to 12 have their own case. Any other value opens SP DP TP BOARD with gmTyp "8".
     */
    public final int mode;
    /**
     * Sent as the "mDatagm" extra in every branch, whatever the mode.
     */
    public final LotteryItem gameData;
    /**
     * Serves both as the Intent's context and as the caller of startActivity.
     */
    public final StarlineDataScreen screen;

    public StarlineGameClickListener(StarlineDataScreen screen, LotteryItem gameData, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.gameData = gameData;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // All branches use the same extra keys, so the play screen can read "gmTyp",
                // "layout", "board" and "mDatagm" whichever mode started it.
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "9");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "CHOICE SP DP TP BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "10");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "SP MOTOR BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "11");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "DP MOTOR BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "14");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "ODD EVEN BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            case 4: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "15");
                intent.putExtra("layout", "bulk");
                // PANEL GROUP BOARD is also opened by mode 12, but with gmTyp "6" instead of "15".
                // Only gmTyp tells the two apart.
                intent.putExtra("board", "PANEL GROUP BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            case 5: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "1");
                // Mode 5 is the only single-layout SINGLE DIGIT entry. Mode 6 sends the same gmTyp
                // with "bulk".
                intent.putExtra("layout", "single");
                intent.putExtra("board", "SINGLE DIGIT BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            case 6: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "1");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "SINGLE DIGIT BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            case 7: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "3");
                // Modes 7 and 8 pair the same way for SINGLE PANA BOARD, as do 9 and 10 for DOUBLE
                // PANA BOARD.
                intent.putExtra("layout", "single");
                intent.putExtra("board", "SINGLE PANA BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            case 8: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "3");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "SINGLE PANA BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            case 9: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "4");
                intent.putExtra("layout", "single");
                intent.putExtra("board", "DOUBLE PANA BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            case 10: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "4");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "DOUBLE PANA BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            case 11: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "5");
                // TRIPLE PANA BOARD has only this single-layout entry.
                intent.putExtra("layout", "single");
                intent.putExtra("board", "TRIPLE PANA BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            case 12: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "6");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "PANEL GROUP BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
            // Reached for every mode above 12 and for negative modes.
            default: {
                Intent intent = new Intent(screen, StarlinePlayActivity.class);
                intent.putExtra("gmTyp", "8");
                intent.putExtra("layout", "bulk");
                intent.putExtra("board", "SP DP TP BOARD");
                intent.putExtra("mDatagm", gameData);
                screen.startActivity(intent);
                break;
            }
        }
    }
}
