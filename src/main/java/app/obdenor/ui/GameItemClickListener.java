package app.obdenor.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.adapter.ItemAdapter;

import com.dp777.dp777app.obdenor.JackpotDataScreen;

import dialog.MessageDialog;

/**
 * Both modes run the same code. Type "2" hands the label and the tapped item's gameCode to
 * MessageDialog, and any other type opens JackpotDataScreen for game.
 */
public final class GameItemClickListener implements View.OnClickListener {
    public final int mode;
    public final ItemAdapter adapter;
    public final String type;
    public final String label;
    public final int position;
    public final JackpotGame game;

    public GameItemClickListener(ItemAdapter itemAdapter, String type, String label, int position, JackpotGame jackpotGame, int mode) {
        this.mode = mode;
        this.adapter = itemAdapter;
        this.type = type;
        this.label = label;
        this.position = position;
        this.game = jackpotGame;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                if (type.equals("2")) {
                    // The code is read from adapter.items at position at tap time, not from the
                    // game field, so the two can differ if the list has changed.
                    new MessageDialog(label, ((JackpotGame) adapter.items.get(position)).gameCode, "").show(adapter.context);
                    return;
                }
                Context context = adapter.context;
                Intent intent = new Intent(context, JackpotDataScreen.class);
                intent.putExtra("kingjackpotobject", game);
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
                // that is not an Activity. setFlags replaces any other flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
                return;
            default:
                if (type.equals("2")) {
                    new MessageDialog(label, ((JackpotGame) adapter.items.get(position)).gameCode, "").show(adapter.context);
                    return;
                }
                Context context2 = adapter.context;
                Intent intent2 = new Intent(context2, JackpotDataScreen.class);
                intent2.putExtra("kingjackpotobject", game);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent2);
                return;
        }
    }
}
