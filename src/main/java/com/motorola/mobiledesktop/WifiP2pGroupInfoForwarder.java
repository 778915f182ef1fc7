/*
 * Forwards the platform's Wi-Fi P2P group info callback to an IGroupInfoListener, whose call can
 * throw RemoteException.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.RemoteException;

import com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener;

public final class WifiP2pGroupInfoForwarder implements WifiP2pManager.GroupInfoListener {
    public final IGroupInfoListener listener;

    public WifiP2pGroupInfoForwarder(IGroupInfoListener groupInfoListener) {
        this.listener = groupInfoListener;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.GroupInfoListener
    public final void onGroupInfoAvailable(WifiP2pGroup wifiP2pGroup) {
        try {
            this.listener.onGroupInfoAvailable(wifiP2pGroup);
        } catch (RemoteException e) {
            // The RemoteException is printed and dropped, so the platform callback returns
            // normally even when forwarding fails.
            e.printStackTrace();
        }
    }
}
