/*
 * Stand-in for the push SDK's changed user state (OneSignal's UserChangedState); no member is read.
 */
package userstate;

public final class UserState {
}
