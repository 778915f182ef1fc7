package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Watches the device's network through ConnectivityManager. The application keeps one
 * (instance) with its default-network callback registered at start-up; AppInfoManager keeps its
 * own and registers networkCallback for a request while no network of its type is up, so that
 * listener re-runs its refresh once one appears. registered records whether networkCallback is
 * currently registered.
 */
public final class NetworkMonitor {
    public static final String TAG = "NetworkMonitor";
    /** Transport type value that stands for any transport with internet access. */
    public static final int ANY_TRANSPORT = 10;

    public static NetworkMonitor instance;

    public final ConnectivityManager connectivityManager;
    public final DefaultNetworkCallback networkCallback;
    public boolean registered;
    /** Told when a network becomes available; replaced by each registration. */
    public volatile NetworkUpdateListener listener;

    public NetworkMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.networkCallback = new DefaultNetworkCallback(this);
    }

    /**
     * Whether the active network carries the given NetworkCapabilities transport type
     * (ANY_TRANSPORT: any network with internet access).
     */
    public final boolean hasNetwork(int transportType) {
        ConnectivityManager manager = this.connectivityManager;
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return false;
        }
        if (transportType == ANY_TRANSPORT) {
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        return capabilities.hasTransport(transportType);
    }
}
