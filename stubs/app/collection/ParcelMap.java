package app.collection;

import androidx.collection.ArrayMap;

/** Stands in for the androidx.collection.ArrayMap caches of a versioned parcel. */
public final class ParcelMap extends ArrayMap<String, Object> {}
