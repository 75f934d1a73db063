package app.async;

import app.views.ViewFinder;

/** A {@link ViewFinder} representing a successful asynchronous operation. */
public final class SuccessState extends ViewFinder {
  @Override
  public final String toString() {
    return "SUCCESS";
  }
}
