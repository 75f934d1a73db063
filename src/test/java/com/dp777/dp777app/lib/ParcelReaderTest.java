/*
 * Writes a parcel through ParcelReader's field markers, where field 2 holds a sub-parcel whose
 * field 5 carries a string, then rewinds the parcel and reads it back by seeking each field
 * number.
 */
package com.dp777.dp777app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import app.parcel.index.ParcelReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelReaderTest {
    @Test
    public void seeksTheFieldsThatAParcelHoldsAndTheirNestedFields() {
        Parcel parcel = Parcel.obtain();
        ParcelReader writer = new ParcelReader(parcel);
        writer.startField(1);
        parcel.writeInt(42);
        writer.startField(2);
        // The sub-parcel nests field 5 inside field 2, so the string written next belongs to that
        // nested field.
        writer.createSubParcel().startField(5);
        parcel.writeString("nested");
        writer.startField(3);
        // Rewinding is needed because the reader starts seeking from the parcel's current
        // position.
        parcel.setDataPosition(0);

        ParcelReader reader = new ParcelReader(parcel);
        assertTrue(reader.seekField(1));
        assertEquals(42, parcel.readInt());
        assertTrue(reader.seekField(2));
        assertTrue(reader.createSubParcel().seekField(5));
        assertEquals("nested", parcel.readString());
        // Field 1 is not found again once the reader has moved past it.
        assertFalse(reader.seekField(1));
        parcel.recycle();
    }
}
