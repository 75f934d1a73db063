/*
 * Yields values from first, adding step each time, and stops after returning the value equal to
 * end. The finished flag both answers hasNext and marks the last element.
 */
package ranges;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator<Integer>, KMappedMarker {
    // true while elements remain
    public boolean finished;
    public final int end;
    public int next;
    public final int step;

    @Override
    public final boolean hasNext() {
        return this.finished;
    }

    @Override
    public final Integer next() {
        int value = this.next;
        // Stopping needs next to land exactly on end, so last must be reachable from first in
        // whole steps. For (1,3,1) the iterator yields 1, 2 and 3, and a fourth call throws.
        if (value == this.end) {
            if (!this.finished) {
                throw new NoSuchElementException();
            }
            this.finished = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean notEmpty = true;
        // With a positive step the range is empty when first > last, and with zero or negative
        // when first < last. An empty one starts next at end, so the first next() throws.
        if (step <= 0 ? first < last : first > last) {
            notEmpty = false;
        }
        this.finished = notEmpty;
        this.next = notEmpty ? first : last;
    }
}
