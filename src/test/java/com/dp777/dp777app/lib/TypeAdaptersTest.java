/*
 * Checks the Gson adapters. The INTEGER and atomic factories are registered on a builder and
 * convert numbers and booleans in both directions, while ValueTypeAdapter, built with an int
 * argument, handles null, bad input and the PaymentData and StatusRecord models.
 */
package com.dp777.dp777app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.model.PaymentData;
import app.model.StatusRecord;
import app.serial.adapters.TypeAdapters;
import app.serial.adapters.ValueTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TypeAdaptersTest {
    @Test
    public void numberAndFlagAdaptersReadAndWriteThroughGson() throws Exception {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(TypeAdapters.INTEGER)
                .registerTypeAdapterFactory(TypeAdapters.ATOMIC_INTEGER)
                .registerTypeAdapterFactory(TypeAdapters.ATOMIC_BOOLEAN).create();
        assertEquals(7, (int) gson.fromJson("7", int.class));
        assertEquals("3", gson.toJson(new AtomicInteger(3)));
        assertEquals(4, gson.fromJson("4", AtomicInteger.class).get());
        assertTrue(gson.fromJson("true", AtomicBoolean.class).get());
        // A JSON null reads back as a Java null, and writing a null gives the literal null instead
        // of an exception.
        assertNull(new ValueTypeAdapter(0).fromJson("null"));
        assertEquals("null", new ValueTypeAdapter(0).toJson(null));
        // Adapter 0 refuses a quoted string with JsonSyntaxException rather than reading it.
        assertThrows(JsonSyntaxException.class, () -> new ValueTypeAdapter(0).fromJson("\"x\""));
    }

    @Test
    public void paymentAndStatusRecordsKeepTheirFields() {
        Gson gson = new GsonBuilder().registerTypeAdapter(PaymentData.class, new ValueTypeAdapter(3))
                .registerTypeAdapter(StatusRecord.class, new ValueTypeAdapter(4)).create();
        PaymentData payment = gson.fromJson("{\"id\":\"o1\",\"amount\":\"500\",\"notes\":{},\"currency\":\"INR\"}", PaymentData.class);
        assertEquals("o1 500 INR", payment.id + " " + payment.amount + " " + payment.currency);
        // The notes field is accepted on read but left out on write, and the written fields come
        // out in alphabetical order, not in the order they were read.
        assertEquals("{\"amount\":\"500\",\"currency\":\"INR\",\"id\":\"o1\"}", gson.toJson(payment));
        StatusRecord record = gson.fromJson("{\"status\":\"paid\",\"id\":\"r1\"}", StatusRecord.class);
        // StatusRecord likewise writes id before status, the reverse of its input.
        assertEquals("{\"id\":\"r1\",\"status\":\"paid\"}", gson.toJson(record));
    }
}
