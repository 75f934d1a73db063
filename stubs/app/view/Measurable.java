package app.view;

/** Stands in for the interface a ConstraintLayout subclass implements (MotionLayout's NestedScrollingParent3). */
public interface Measurable {}
