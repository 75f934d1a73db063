/*
 * Holds the views of one game row; the fields start null because the constructor only passes the
 * view to BaseViewHolder, so whoever builds the holder must fill them.
 */
package app.obdenor.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import recycler.BaseViewHolder;

public final class GameViewHolder extends BaseViewHolder {

    public LinearLayout container;
    public AppCompatButton playButton;
    public TextView titleText;
    public TextView subtitleText;
    public TextView valueText;

    public GameViewHolder(View view) {
        super(view);
    }
}
