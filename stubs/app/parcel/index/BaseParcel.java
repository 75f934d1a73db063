package app.parcel.index;

import androidx.collection.ArrayMap;

/**
 * Stands in for androidx.versionedparcelable.VersionedParcel: its method and class caches and the
 * field calls a parcel implementation provides.
 */
public abstract class BaseParcel {
    public final ArrayMap<String, Object> readCache;
    public final ArrayMap<String, Object> writeCache;
    public final ArrayMap<String, Object> classCache;

    public BaseParcel(ArrayMap<String, Object> readCache, ArrayMap<String, Object> writeCache,
            ArrayMap<String, Object> classCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.classCache = classCache;
    }

    /** A parcel over the fields nested at the current position. */
    public abstract BaseParcel createSubParcel();

    /** Moves to the field with this id; false if the parcel holds none. */
    public abstract boolean seekField(int field);

    /** Begins writing the field with this id. */
    public abstract void startField(int field);
}
