/*
 * Subtracts the code of '0', so '7' maps to 7; any other character falls outside 0–9.
 */
package com.dp777.dp777app.mainproject;

import java.util.function.IntUnaryOperator;

/** Maps a digit character to its value, for summing a pana's digits. */
public final class DigitSumMapper implements IntUnaryOperator {
    @Override
    public int applyAsInt(int digit) {
        return digit - '0';
    }
}
