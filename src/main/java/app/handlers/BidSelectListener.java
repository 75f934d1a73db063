/*
 * Callback that receives the GameBid of a clicked bid row.
 */
package app.handlers;

import com.dp777.dp777app.mainproject.GameBid;

public interface BidSelectListener {
    void onBidSelected(GameBid bid);
}
