/*
 * Holds the views of one slip row for BidAdapter2. The constructor takes the row view and sets
 * none of the fields itself.
 */
package com.dp777.dp777app.mainproject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import recycler.RowHolder;

/** A slip row of BidAdapter2's kind 2: digit, points, session, the delete icon and the card. */
public final class DetailBidViewHolder extends RowHolder {
    public TextView digitView, pointView, sessionView;
    public ImageView actionView;
    public CardView cardView;

    public DetailBidViewHolder(View view) {
        super(view);
    }
}
