/*
 * Checks that DoubleUnboxer works as a mapToDouble function: boxed 1.5 and 2.5 sum to exactly 4.0.
 */
package com.dp777.dp777app.lib;

import static org.junit.Assert.assertEquals;

import app.util.filter.DoubleUnboxer;

import java.util.stream.Stream;

import org.junit.Test;

public class DoubleUnboxerTest {
    @Test
    public void unboxesDoublesForAStream() {
        assertEquals(4.0, Stream.of(1.5, 2.5).mapToDouble(new DoubleUnboxer()).sum(), 0);
    }
}
