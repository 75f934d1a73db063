/*
 * Plain JUnit checks of two shared helpers. RequestSigner.sign is compared with a fixed expected
 * digest and must change when the timestamp changes. The pana rows from GameDataStore must hold
 * 220 distinct values, split 120, 90 and 10 by the ViewFinder single, double and triple tests.
 */
package com.dp777.dp777app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import checks.ViewFinder;

import com.dp777.dp777app.utils.RequestSigner;

import data.GameDataStore;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The rules of the shared classes that every request and every pana board rest on. */
public class SharedRulesTest {
    @Test
    public void signatureIsTheHexSha256OfTheTimestampABarAndTheBody() {
        assertEquals("ddab3e4a0f9eba7a0e02b06ecc30f1ab403c08e34fb7ee8c9f54da66ee9a4bba",
                RequestSigner.sign("1700000000", "{\"mobile\":\"9876543210\"}"));
        // Changing only the timestamp by one second must change the signature.
        assertNotEquals(RequestSigner.sign("1700000000", "{}"), RequestSigner.sign("1700000001", "{}"));
    }

    @Test
    public void panelGroupsHoldEachOfThe220PanasOnceSortedIntoTheirKinds() {
        List<String> panas = GameDataStore.getPanaRows().stream().flatMap(Arrays::stream).collect(Collectors.toList());
        assertEquals(220, new HashSet<>(panas).size());
        // A set size equal to the list size proves that there are no duplicates.
        assertEquals(220, panas.size());
        assertEquals(120, panas.stream().filter(ViewFinder::isSinglePana).count());
        assertEquals(90, panas.stream().filter(ViewFinder::isDoublePana).count());
        assertEquals(10, panas.stream().filter(ViewFinder::isTriplePana).count());
        // Distinct digits alone do not make a single pana: "12" is rejected.
        assertFalse(ViewFinder.isSinglePana("12"));
    }
}
