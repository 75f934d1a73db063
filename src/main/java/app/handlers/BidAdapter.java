package app.handlers;

import android.content.Context;
import android.view.View;

import app.adapter.ItemAdapter;

import java.util.ArrayList;

/**
 * The chat, notice and bid-confirmation lists; the kind picks the row layout and how a row is
 * bound: 1 chat messages, 2 notices; built with (context, bids) it lists the bids to confirm.
 */
public class BidAdapter extends ItemAdapter {
    public BidAdapter(int kind) {
        super(kind);
    }

    public BidAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    protected int rowLayout() {
        switch (kind) {
            default:
                throw new IllegalStateException("No row layout for kind " + kind);
        }
    }

    @Override
    protected void bind(View row, Object item) {
        switch (kind) {
            default:
                break;
        }
    }
}
