/*
 * Holds the views of one digit-grid cell for BidAdapter2. The constructor takes the cell view and
 * assigns none of the fields itself.
 */
package com.dp777.dp777app.mainproject;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import recycler.RowHolder;

/** A cell of BidAdapter2's digit grid: the digit, its points on the slip and the row that takes the tap. */
public final class PanelBidViewHolder extends RowHolder {
    public TextView digitView, pointView;
    public RelativeLayout rowView;

    public PanelBidViewHolder(View view) {
        super(view);
    }
}
