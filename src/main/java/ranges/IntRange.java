/*
 * Integer range whose equality, hash and text depend only on first and last, never on step.
 */
package ranges;

import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
    /**
     * Shared empty range: first 1 exceeds last 0.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Two empty ranges are equal whatever their bounds, so 5..2 equals 1..0; otherwise
            // first and last must both match.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                IntProgression range = (IntProgression) other;
                int otherFirst = range.getFirst();
                if (getFirst() != otherFirst) {
                    return false;
                }
                int otherLast = range.getLast();
                if (getLast() != otherLast) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes to -1, in line with equals; otherwise the hash is
        // 31*first+last, so 1..3 gives 34.
        if (isEmpty()) {
            return -1;
        }
        return (getFirst() * 31) + getLast();
    }

    @Override
    public final boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public final String toString() {
        return getFirst() + ".." + getLast();
    }

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
