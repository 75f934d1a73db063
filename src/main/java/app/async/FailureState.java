package app.async;

import app.views.ViewFinder;

/** A {@link ViewFinder} representing a failed asynchronous operation. */
public final class FailureState extends ViewFinder {

  public final Throwable cause;

  public FailureState(Throwable cause) {
    this.cause = cause;
  }

  @Override
  public final String toString() {
    return "FAILURE (" + cause.getMessage() + ")";
  }
}
