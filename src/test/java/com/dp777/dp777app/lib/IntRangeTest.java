/*
 * Checks IntRange as a stepped progression: the iteration order for rising, falling and uneven
 * steps, the one-value and empty cases, and equality, hashing and printing by bounds.
 */
package com.dp777.dp777app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.junit.Test;

import ranges.IntRange;

public class IntRangeTest {
    private static ArrayList<Integer> values(IntRange range) {
        ArrayList<Integer> values = new ArrayList<>();
        range.forEach(values::add);
        return values;
    }

    @Test
    public void iteratesFromFirstToLastByStep() {
        assertEquals(Arrays.asList(2, 3, 4, 5), values(new IntRange(2, 5, 1)));
        assertEquals(Arrays.asList(5, 3, 1), values(new IntRange(5, 1, -2)));
        // Stepping by 2 from 1 stops at 5, the last value not past the end bound, so 6 is never
        // produced.
        assertEquals(Arrays.asList(1, 3, 5), values(new IntRange(1, 6, 2)));
        assertEquals(Arrays.asList(), values(IntRange.EMPTY));
        // Equal bounds yield exactly that one value; the iterator then throws on next and refuses
        // remove.
        Iterator<Integer> iterator = new IntRange(7, 7, 1).iterator();
        assertEquals(7, (int) iterator.next());
        assertFalse(iterator.hasNext());
        assertThrows(NoSuchElementException.class, iterator::next);
        assertThrows(UnsupportedOperationException.class, iterator::remove);
    }

    @Test
    public void comparesAndPrintsByBounds() {
        assertEquals(new IntRange(2, 5, 1), new IntRange(2, 5, 1));
        assertEquals(67, new IntRange(2, 5, 1).hashCode());
        assertEquals("2..5", new IntRange(2, 5, 1).toString());
        assertNotEquals(new IntRange(2, 5, 1), new IntRange(2, 6, 1));
        // 3..1 stepping upward holds no values, so it equals EMPTY and hashes to -1 instead of a
        // value drawn from its bounds.
        assertEquals(IntRange.EMPTY, new IntRange(3, 1, 1));
        assertEquals(-1, new IntRange(3, 1, 1).hashCode());
    }
}
