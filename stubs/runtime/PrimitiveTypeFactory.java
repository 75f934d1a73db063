package runtime;

/** Stands in for the runnable androidx.core posts to deliver a retrieved typeface (kind 9). */
public final class PrimitiveTypeFactory implements Runnable {
    /**
     * The arguments are ignored and run does nothing here, whereas the library's runnable passes
     * the typeface to the callback's onTypefaceRetrieved.
     */
    public PrimitiveTypeFactory(Object callback, Object value, int kind, boolean unused) {
    }

    @Override
    public void run() {
    }
}
