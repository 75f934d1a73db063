/*
 * Stand-in for the push SDK's user manager (OneSignal's UserManager): the push subscription and
 * the observers told when the user state changes.
 */
package com.onesignal.user.internal;

import java.util.ArrayList;
import java.util.List;

import userstate.UserState;
import userstate.UserStateObserver;

public final class UserManager {
    private final m_2 pushSubscription = new m_2();
    private final List<UserStateObserver> observers = new ArrayList<>();

    public m_2 getPushSubscription() {
        return pushSubscription;
    }

    public void addObserver(UserStateObserver observer) {
        observers.add(observer);
    }

    /** The SDK's answer once it has a push subscription: the id is set and observers are told. */
    public void subscribe(String id) {
        pushSubscription.id = id;
        for (UserStateObserver observer : new ArrayList<>(observers)) {
            // Each observer gets a state without the user's ids here, whereas the SDK's changed
            // state carries the current user.
            observer.onUserStateChange(new UserState());
        }
    }
}
