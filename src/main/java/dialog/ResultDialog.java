package dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.obdenor.ui.JackpotGame;

import com.dp777.dp777app.mainproject.GameBid;
import com.dp777.dp777app.obdenor.ObdeNorPlayActivity;

import java.util.ArrayList;

/**
 * The jackpot confirm dialog and its views: PlayActionListener fills it, its cancel button closes
 * it (ActionClickListener 20) and its submit button sends the bids (PositionClickListener 4).
 */
public class ResultDialog {
    public ArrayList<GameBid> bids;
    public JackpotGame game;
    public String placeholder;
    public String betMode;
    public Dialog dialog;
    public ObdeNorPlayActivity activity;
    public TextView titleText, countText, totalText, walletText, balanceText;
    public View submitButton, cancelButton;
    public RecyclerView bidList;
}
