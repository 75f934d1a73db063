/*
 * Observer that MainActivity adds when the push subscription id is still null. On every user-state
 * change it reads the id again from AnalyticsSdk's user, through the same casts MainActivity uses,
 * and saves it to preferences via the activity's application context.
 */
package com.dp777.dp777app.dashbord;

import com.onesignal.user.internal.UserManager;
import com.onesignal.user.internal.m_2;

import prefs.PrefsHelper;

import sdk.AnalyticsSdk;

import userstate.UserState;
import userstate.UserStateObserver;

class PushSubscriptionObserver implements UserStateObserver {
    public final MainActivity activity;

    @Override
    public void onUserStateChange(UserState state) {
        PrefsHelper.putString(activity.getApplicationContext(), "", ((m_2) ((UserManager) AnalyticsSdk.getUser()).getPushSubscription()).getId());
    }

    public PushSubscriptionObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
