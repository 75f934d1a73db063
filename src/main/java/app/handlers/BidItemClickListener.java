/*
 * Forwards a click on a bid row to the adapter's listener, passing the bid at the position
 * captured when the row was bound.
 */
package app.handlers;

import android.view.View;

import com.dp777.dp777app.mainproject.GameBid;

import java.util.ArrayList;

public final class BidItemClickListener implements View.OnClickListener {
    public final int kind;
    public final BidAdapter2 adapter;
    public final int position;

    public BidItemClickListener(BidAdapter2 adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BidAdapter2 adapter = this.adapter;
                // The listener is read at click time, not at bind time, so one set after binding
                // still gets clicks, and null drops the click; kinds 0 and 1 both send the bid at
                // position.
                BidSelectListener listener = (BidSelectListener) adapter.listener;
                if (listener != null) {
                     listener.onBidSelected((GameBid) ((ArrayList) adapter.data).get(position));
                    return;
                }
                return;
            default:
                BidAdapter2 owner = this.adapter;
                BidSelectListener selectListener = (BidSelectListener) owner.listener;
                if (selectListener != null) {
                      selectListener.onBidSelected((GameBid) ((ArrayList) owner.data).get(position));
                    return;
                }
                return;
        }
    }
}
