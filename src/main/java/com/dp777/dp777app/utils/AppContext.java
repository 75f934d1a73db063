/*
 * Holds a static context and checks connectivity. isNetworkAvailable asks ConnectivityManager for
 * the active network; context must be set beforehand, or the call throws a NullPointerException.
 */
package com.dp777.dp777app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The application context, set by the screens, and the network check they make before a request. */
public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();
    public static Context context;

    private AppContext() {
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
