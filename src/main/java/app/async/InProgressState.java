/*
 * Field-less state for an operation still running; toString yields IN_PROGRESS, for logs and
 * debugging.
 */
package app.async;

import state.OperationState;

/**
 * An {@link OperationState} representing an asynchronous operation that is currently in progress.
 */
public final class InProgressState extends OperationState {
  @Override
  public final String toString() {
    return "IN_PROGRESS";
  }
}
