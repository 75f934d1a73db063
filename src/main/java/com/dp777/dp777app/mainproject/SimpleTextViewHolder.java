/*
 * Holds the views of one ank-grid cell for BidAdapter2, the text and the tappable row. The
 * constructor only passes the view to RowHolder.
 */
package com.dp777.dp777app.mainproject;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import recycler.RowHolder;

/** A cell of BidAdapter2's ank grid: the ank and the row that takes the tap. */
public final class SimpleTextViewHolder extends RowHolder {
    public TextView textView;
    public LinearLayout rowView;

    public SimpleTextViewHolder(View view) {
        super(view);
    }
}
