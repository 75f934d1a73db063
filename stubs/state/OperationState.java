package state;

/** Stands in for androidx.work.Operation.State. */
public abstract class OperationState {}
