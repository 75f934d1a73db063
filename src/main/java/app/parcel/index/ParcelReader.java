/*
 * Reads a field-structured region of a Parcel between startOffset and endOffset, where each stored
 * size counts from the start of its own header. seekField walks headers forward from position and
 * remembers the last id read in pendingField. createSubParcel starts a nested reader that shares
 * the three caches and has a longer prefix. startField writes headers and patches the previous
 * field's size through offsets.
 */
package app.parcel.index;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

public final class ParcelReader extends BaseParcel {
        public final Parcel parcel;
        public final int startOffset;
        public final int endOffset;
        public final String prefix;
        public final SparseIntArray offsets = new SparseIntArray();

        public int currentField = -1;
        public int position;
        public int pendingField = -1;

        public ParcelReader(Parcel parcel) {
            this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(),
                    new ArrayMap<>());
        }

        public ParcelReader(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Object> map1,
                ArrayMap<String, Object> map2, ArrayMap<String, Object> map3) {
            super(map1, map2, map3);
            this.parcel = parcel;
            this.startOffset = start;
            this.endOffset = end;
            this.position = start;
            this.prefix = prefix;
        }

        @Override
        public final ParcelReader createSubParcel() {
            Parcel parcel = this.parcel;
            int start = parcel.dataPosition();
            // A reader that has not moved hands over its whole range. After seeking, the
            // sub-reader ends where the last scanned field ends: a field at 100 with size 60 gives
            // an end of 160.
            int end = position == this.startOffset ? this.endOffset : this.position;
            return new ParcelReader(parcel, start, end, this.prefix + "  ", readCache, writeCache, classCache);
        }

        @Override
        public final boolean seekField(int targetField) {
            // Each field is stored as its size, its id, then its data.
            while (this.position < this.endOffset) {
                // On a match the parcel is left just past the found field's id, so the field's
                // data is read next.
                if (this.pendingField == targetField) {
                    return true;
                }
                if (String.valueOf(this.pendingField).compareTo(String.valueOf(targetField)) > 0) {
                    return false;
                }
                Parcel parcel = this.parcel;
                parcel.setDataPosition(this.position);
                int size = parcel.readInt();
                this.pendingField = parcel.readInt();
                // Adding the stored size jumps straight to the next header.
                this.position += size;
            }

            return this.pendingField == targetField;
        }
        @Override
        public final void startField(int field) {
            Parcel parcel = this.parcel;
            if (this.currentField >= 0) {
                SparseIntArray offsets = this.offsets;
                int savedOffset = offsets.get(this.currentField);
                int dataPosition = parcel.dataPosition();
                parcel.setDataPosition(savedOffset);
                // Size is measured from the header start, so a field begun at 40 and ended at 80
                // gets 40 written at offset 40.
                parcel.writeInt(dataPosition - savedOffset);
                parcel.setDataPosition(dataPosition);
            }
            this.currentField = field;
            SparseIntArray offsets = this.offsets;
            offsets.put(field, parcel.dataPosition());
            // Zero is a placeholder for the size, patched when the next field starts.
            parcel.writeInt(0);
            parcel.writeInt(field);
        }

    }
