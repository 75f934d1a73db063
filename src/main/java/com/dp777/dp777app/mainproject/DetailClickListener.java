/*
 * Removes a bid from the slip when its row is tapped, looking the bid up in the adapter's data
 * list.
 */
package com.dp777.dp777app.mainproject;

import android.view.View;

import app.handlers.BidAdapter2;

import java.util.ArrayList;

/**
 * A tap on a slip row of BidAdapter2 kind 2, code 0 its delete icon and code 1 its card: both take
 * the row's bid off the slip through the adapter's listener. Nothing happens while there is none.
 */
public final class DetailClickListener implements View.OnClickListener {
    public final BidAdapter2 adapter;
    public final int position;

    /** Both codes (0 icon, 1 card) do the same. */
    public DetailClickListener(BidAdapter2 adapter, int position, int code) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The bid is read from adapter.data at the stored position at tap time. The code given to
        // the constructor is not kept.
        if (adapter.listener != null) {
            ((BidPlacer) adapter.listener).removeBid((GameBid) ((ArrayList) adapter.data).get(position));
        }
    }
}
