/*
 * A single callback, given the tapped ank and the kind of panas to add for it.
 */
package com.dp777.dp777app.mainproject;

/** Receives a tap on an ank of a play screen's pana grid, with the kind of panas ("single", "double"). */
public interface ClassTypeFactory {
    void addPanasByDigitSum(String digit, String kind);
}
