package insets;

/** Stands in for Material's ViewUtils.RelativePadding. */
public final class InsetsSnapshot {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
