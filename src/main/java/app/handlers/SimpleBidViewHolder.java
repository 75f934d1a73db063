/*
 * Holds the four views of a kind-0 bid row; BidAdapter2 fills the public fields after construction
 * and reads them when binding.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import recycler.RowHolder;

public final class SimpleBidViewHolder extends RowHolder {
    public TextView digitView;
    public TextView pointView;
    public ImageView actionView;
    public CardView cardView;

    public SimpleBidViewHolder(View view) {
        super(view);
    }
}
