/*
 * A single callback, called with the bid of the slip row that is to be removed.
 */
package com.dp777.dp777app.mainproject;

/** Takes a bid off the market slip, when its row's delete icon or card is tapped. */
public interface BidPlacer {
    void removeBid(GameBid bid);
}
