package ranges;

import ranges.a_2;

public final class IntRange extends a_2 {
    /**
     * First above last makes this empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges are equal whatever their bounds. Otherwise both bounds must
            // match, and step is never compared.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                a_2 range = (a_2) other;
                int otherFirst = range.i;
                if (this.i != otherFirst) {
                    return false;
                }
                int otherLast = range.j;
                if (this.j != otherLast) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // All empty ranges share one hash, to agree with equals.
        if (isEmpty()) {
            return -1;
        }
        // Example: 2..5 hashes to 2 * 31 + 5 = 67.
        return (this.i * 31) + this.j;
    }

    @Override
    public final boolean isEmpty() {
        return this.i > this.j;
    }

    @Override
    public final String toString() {
        return this.i + ".." + this.j;
    }

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
