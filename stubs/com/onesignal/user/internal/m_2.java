/*
 * Stand-in for the push SDK's push subscription (OneSignal's IPushSubscription):
 * its id is null until the SDK subscribes, which it never does by itself here.
 */
package com.onesignal.user.internal;

public final class m_2 {
    String id;

    public String getId() {
        return id;
    }
}
