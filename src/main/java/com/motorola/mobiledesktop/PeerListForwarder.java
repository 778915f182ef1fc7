/*
 * Passes each peer list from the platform's peer-list callback on to an IWifiDirectPeersListener
 * delegate, and a RemoteException from the delegate is printed and swallowed so it never reaches
 * the caller.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.RemoteException;

public final class PeerListForwarder implements WifiP2pManager.PeerListListener {
    public final IWifiDirectPeersListener mDelegate;

    public PeerListForwarder(IWifiDirectPeersListener iWifiDirectPeersListener) {
        this.mDelegate = iWifiDirectPeersListener;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.PeerListListener
    public final void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) {
        try {
            this.mDelegate.onPeersAvailable(wifiP2pDeviceList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
