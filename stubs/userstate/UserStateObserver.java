/*
 * Stand-in for the push SDK's user state observer (OneSignal's IUserStateObserver).
 */
package userstate;

public interface UserStateObserver {
    void onUserStateChange(UserState state);
}
