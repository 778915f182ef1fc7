/*
 * Adapts the platform WifiP2pManager.ConnectionInfoListener to an IConnectionInfoListener by
 * forwarding each WifiP2pInfo. A RemoteException from the forward is printed and swallowed, so it
 * never reaches the platform callback.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.RemoteException;
import com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener;

public final class WifiP2pConnectionInfoAdapter implements WifiP2pManager.ConnectionInfoListener {
    public final IConnectionInfoListener listener;

    public WifiP2pConnectionInfoAdapter(IConnectionInfoListener iWifiDirectConnectionInfoListener) {
        super();
        this.listener = iWifiDirectConnectionInfoListener;
    }

    @Override
    public final void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
        try {
            this.listener.onConnectionInfoAvailable(wifiP2pInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
