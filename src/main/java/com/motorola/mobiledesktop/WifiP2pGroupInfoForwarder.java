package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.RemoteException;

public final class WifiP2pGroupInfoForwarder implements WifiP2pManager.GroupInfoListener {
    public final RemoteGroupInfoListener listener;

    public WifiP2pGroupInfoForwarder(RemoteGroupInfoListener groupInfoListener) {
        this.listener = groupInfoListener;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.GroupInfoListener
    public final void onGroupInfoAvailable(WifiP2pGroup wifiP2pGroup) {
        try {
            this.listener.onGroupInfoAvailable(wifiP2pGroup);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
