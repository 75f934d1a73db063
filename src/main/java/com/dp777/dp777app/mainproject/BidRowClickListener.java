/*
 * Turns a tap on a grid cell into a call on the adapter's listener. It reads the cell's label from
 * the adapter's source list at the stored position.
 */
package com.dp777.dp777app.mainproject;

import android.view.View;

import app.handlers.BidAdapter2;

import java.util.List;

/**
 * A tap on a grid cell of BidAdapter2: code 0 (digit grid) adds the digit's bid, code 1 (ank grid)
 * adds the panas of that ank of the adapter's kind. Nothing happens while the adapter has no listener.
 */
public final class BidRowClickListener implements View.OnClickListener {
    public final BidAdapter2 adapter;
    public final int position;
    public final int code;

    public BidRowClickListener(BidAdapter2 adapter, int position, int code) {
        this.adapter = adapter;
        this.position = position;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener == null) {
            return;
        }
        // The position is fixed when the listener is made, but the label is read at tap time. Any
        // code other than 0 takes the pana path, with adapter.data as the kind.
        String label = (String) ((List) adapter.source).get(position);
        if (code == 0) {
            ((BidListener) adapter.listener).addDigitBid(label);
        } else {
            ((ClassTypeFactory) adapter.listener).addPanasByDigitSum(label, (String) adapter.data);
        }
    }
}
