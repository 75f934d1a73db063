package app.futures;

/** Stands in for androidx.work's AbstractFuture.Cancellation: the value of a cancelled future. */
public final class CancelledState {}
