/*
 * Field-less state for a completed operation; toString yields SUCCESS.
 */
package app.async;

import state.OperationState;

/** An {@link OperationState} representing a successful asynchronous operation. */
public final class SuccessState extends OperationState {
  @Override
  public final String toString() {
    return "SUCCESS";
  }
}
