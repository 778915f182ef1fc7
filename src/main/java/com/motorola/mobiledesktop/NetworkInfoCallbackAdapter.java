/*
 * Bridges the Wi-Fi P2P NetworkInfoListener callback to a NetworkInfoCallback. It passes each
 * NetworkInfo on unchanged.
 */
package com.motorola.mobiledesktop;

import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.RemoteException;

public final class NetworkInfoCallbackAdapter implements WifiP2pManager.NetworkInfoListener {
    public final NetworkInfoCallback listener;

    public NetworkInfoCallbackAdapter(NetworkInfoCallback networkInfoCallback) {
        this.listener = networkInfoCallback;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.NetworkInfoListener
    public final void onNetworkInfoAvailable(NetworkInfo networkInfo) {
        try {
            this.listener.onNetworkInfoAvailable(networkInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
