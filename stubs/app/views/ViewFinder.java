package app.views;

import state.OperationState;

/** Stands in for androidx.work.Operation.State as the base of SuccessState, InProgressState and FailureState. */
public abstract class ViewFinder extends OperationState {}
