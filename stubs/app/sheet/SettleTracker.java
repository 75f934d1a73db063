package app.sheet;

/** Stands in for Material's BottomSheetBehavior.StateSettlingTracker: the state a settle heads for. */
public final class SettleTracker {
    public boolean posted;
    public Object behavior;
    public int targetState;
}
