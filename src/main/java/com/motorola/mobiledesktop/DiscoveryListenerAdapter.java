package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pManager;
import android.os.RemoteException;

/**
 * Hands the platform's discovery state on to a binder DiscoveryStateCallback.
 */
public final class DiscoveryListenerAdapter implements WifiP2pManager.DiscoveryStateListener {
    public final DiscoveryStateCallback listener;

    public DiscoveryListenerAdapter(DiscoveryStateCallback discoveryStateCallback) {
        this.listener = discoveryStateCallback;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.DiscoveryStateListener
    public final void onDiscoveryStateAvailable(int state) {
        try {
            this.listener.onDiscoveryStateAvailable(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
