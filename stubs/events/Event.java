package events;

/** Stands in for androidx.core's FontRequestWorker.TypefaceResult: the typeface or a result code. */
public final class Event {
    public Object value;
    public int resultCode;
}
