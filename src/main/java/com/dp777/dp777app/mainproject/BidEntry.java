/*
 * Holds one bid's name, digit and pana text for result rows.
 */
package com.dp777.dp777app.mainproject;

public final class BidEntry {
    public String digit;
    public String name;
    public String pana;
}
