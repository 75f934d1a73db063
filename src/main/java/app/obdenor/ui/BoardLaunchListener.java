/*
 * Opens ObdeNorPlayActivity from the jackpot data screen for one game, with the board chosen by
 * mode. Every mode sends the same four extras: a type code under gmTyp, a layout of single or
 * bulk, a board title and the JackpotGame under mDatagm. Mode 0 is the only single-entry board;
 * modes 1, 2 and any other value open bulk boards with type codes 2, 12 and 13, the same strings
 * PlayActionListener compares gameType with.
 */
package app.obdenor.ui;

import android.content.Intent;
import android.view.View;

import com.dp777.dp777app.obdenor.JackpotDataScreen;
import com.dp777.dp777app.obdenor.ObdeNorPlayActivity;

public final class BoardLaunchListener implements View.OnClickListener {
    public final int mode;
    public final JackpotDataScreen screen;
    /**
     * JackpotGame implements Serializable, which lets putExtra carry it in the intent.
     */
    public final JackpotGame game;

    public BoardLaunchListener(JackpotDataScreen jackpotDataScreen, JackpotGame jackpotGame, int mode) {
        this.mode = mode;
        this.screen = jackpotDataScreen;
        this.game = jackpotGame;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                JackpotDataScreen jackpotDataScreen = screen;
                Intent intent = new Intent(screen, ObdeNorPlayActivity.class);
                intent.putExtra("gmTyp", "2");
                intent.putExtra("layout", "single");
                intent.putExtra("board", "JODI DIGIT");
                intent.putExtra("mDatagm", game);
                jackpotDataScreen.startActivity(intent);
                break;
            case 1:
                JackpotDataScreen jackpotDataScreen1 = screen;
                Intent intent1 = new Intent(screen, ObdeNorPlayActivity.class);
                intent1.putExtra("gmTyp", "2");
                intent1.putExtra("layout", "bulk");
                intent1.putExtra("board", "JODI BOARD");
                intent1.putExtra("mDatagm", game);
                jackpotDataScreen1.startActivity(intent1);
                break;
            // Mode 2 and the default differ from mode 1 only in the type code and the board title.
            case 2:
                JackpotDataScreen jackpotDataScreen2 = screen;
                Intent intent2 = new Intent(screen, ObdeNorPlayActivity.class);
                intent2.putExtra("gmTyp", "12");
                intent2.putExtra("layout", "bulk");
                intent2.putExtra("board", "GROUP JODI BOARD");
                intent2.putExtra("mDatagm", game);
                jackpotDataScreen2.startActivity(intent2);
                break;
            // Any mode other than 0, 1 or 2 lands here.
            default:
                JackpotDataScreen jackpotDataScreen3 = screen;
                Intent intent3 = new Intent(screen, ObdeNorPlayActivity.class);
                intent3.putExtra("gmTyp", "13");
                intent3.putExtra("layout", "bulk");
                intent3.putExtra("board", "DIGIT BASED JODI BOARD");
                intent3.putExtra("mDatagm", game);
                jackpotDataScreen3.startActivity(intent3);
                break;
        }
    }
}
