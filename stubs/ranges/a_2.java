package ranges;

import java.util.Iterator;

/**
 * Stands in for kotlin.ranges.IntProgression: first (i), last (j) and step (k), where last is the
 * last value that whole steps from first reach before passing the given end.
 */
public abstract class a_2 implements Iterable<Integer> {
    public final int i;
    public final int j;
    public final int k;

    public a_2(int first, int end, int step) {
        this.i = first;
        if (step > 0) {
            this.j = first >= end ? end : end - Math.floorMod((long) end - first, step);
        } else {
            this.j = first <= end ? end : end + Math.floorMod((long) first - end, -step);
        }
        this.k = step;
    }

    public boolean isEmpty() {
        return k > 0 ? i > j : i < j;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntRangeIterator(i, j, k);
    }
}
