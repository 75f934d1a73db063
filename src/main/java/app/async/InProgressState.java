package app.async;

import app.views.ViewFinder;

/**
 * A {@link ViewFinder} representing an asynchronous operation that is currently in progress.
 */
public final class InProgressState extends ViewFinder {
  @Override
  public final String toString() {
    return "IN_PROGRESS";
  }
}
