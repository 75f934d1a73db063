/*
 * Holds the name and value views of one result row. The constructor only hands the view to
 * BaseViewHolder.
 */
package com.dp777.dp777app.mainproject;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/** A result row of BidListAdapter's mode 0: the game's name and its value. */
public final class SimpleViewHolder extends BaseViewHolder {
    public TextView valueView, nameView;

    public SimpleViewHolder(View view) {
        super(view);
    }
}
