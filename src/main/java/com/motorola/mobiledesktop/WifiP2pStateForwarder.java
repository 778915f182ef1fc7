/*
 * Relays each Wi-Fi P2P state report from WifiP2pManager to an IStateListener delegate.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pManager;
import android.os.RemoteException;
import com.motorola.mobiledesktop.core.wifidirect.IStateListener;

public final class WifiP2pStateForwarder implements WifiP2pManager.P2pStateListener {
    public final IStateListener delegate;

    public WifiP2pStateForwarder(IStateListener iWifiDirectStateListener) {
        this.delegate = iWifiDirectStateListener;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.P2pStateListener
    public final void onP2pStateAvailable(int state) {
        try {
            this.delegate.onP2pStateAvailable(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
