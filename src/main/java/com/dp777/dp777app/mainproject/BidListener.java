/*
 * A single callback that a digit-grid cell calls with the digit that was tapped.
 */
package com.dp777.dp777app.mainproject;

/** Receives a tap on a digit of a play screen's digit grid. */
public interface BidListener {
    void addDigitBid(String digit);
}
