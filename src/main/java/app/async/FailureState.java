/*
 * Failed-operation state that keeps its cause; toString shows the cause's message, e.g. FAILURE
 * (timeout) for a message of timeout.
 */
package app.async;

import state.OperationState;

/** An {@link OperationState} representing a failed asynchronous operation. */
public final class FailureState extends OperationState {

  public final Throwable cause;

  public FailureState(Throwable cause) {
    this.cause = cause;
  }

  @Override
  public final String toString() {
    return "FAILURE (" + cause.getMessage() + ")";
  }
}
