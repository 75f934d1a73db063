package Y6;

/** Stands in for kotlin.jvm.internal.markers.KMappedMarker, the marker of Kotlin's read-only collection types. */
public interface a_2 {}
