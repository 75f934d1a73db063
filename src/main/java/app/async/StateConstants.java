/*
 * Shared singleton states, so callers can reuse the SUCCESS and IN_PROGRESS instances and compare
 * them by identity.
 */
package app.async;

/**
 * Shared instances of the states that represent an asynchronous operation.
 */
public interface StateConstants {
  // The state instances have no fields and are therefore stateless.
  SuccessState SUCCESS = new SuccessState();
  InProgressState IN_PROGRESS = new InProgressState();
}
