package checks;

/** Stands in for Google Play services' Preconditions. */
public final class Preconditions {
    /**
     * Returns nothing here, whereas the library's checkNotNull returns the reference it checked.
     */
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }
}
