package com.motorola.mobiledesktop;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

/**
 * NetworkMonitor's network callback: a network that becomes available is passed on to the
 * monitor's listener, if one is set.
 */
public final class DefaultNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public DefaultNetworkCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onAvailable(Network network) {
        Log.d(NetworkMonitor.TAG, "onAvailable " + network);
        NetworkUpdateListener listener = this.monitor.listener;
        if (listener != null) {
            listener.onNetworkAvailable();
        }
    }

    @Override
    public final void onLost(Network network) {
        Log.d(NetworkMonitor.TAG, "onLost " + network);
    }
}
