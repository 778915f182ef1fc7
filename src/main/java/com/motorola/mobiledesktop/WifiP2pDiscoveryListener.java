/*
 * Restarts Wi-Fi Direct peer discovery whenever discovery reports that it has stopped, as long as
 * the manager's permission check passes.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pManager;

import com.motorola.readyforassist.connectivity.MotoWifiDirectMgr;

public final class WifiP2pDiscoveryListener implements WifiP2pManager.DiscoveryStateListener {
    public final MotoWifiDirectMgr wifiDirectMgr;

    public WifiP2pDiscoveryListener(MotoWifiDirectMgr motoWifiDirectMgr) {
        this.wifiDirectMgr = motoWifiDirectMgr;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.DiscoveryStateListener
    public void onDiscoveryStateAvailable(int state) {
        MotoWifiDirectMgr motoWifiDirectMgr;
        motoWifiDirectMgr = MotoWifiDirectMgr.instance;
        MotoWifiDirectMgr motoWifiDirectMgr2 = this.wifiDirectMgr;
        // 1 is WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED; any other state, such as started, is
        // ignored.
        if (state != 1) {
            motoWifiDirectMgr2.getClass();
            return;
        }
        if (!motoWifiDirectMgr2.checkWfdPermission()) {
            AssistLog.info("MotoWifiDirectMgr", "discoveryPeers, no permssion");
            return;
        }
        AssistLog.info("MotoWifiDirectMgr", "discoveryPeers");
        // Discovery runs on the manager's own channel, and results go to a DiscoveryActionListener
        // built with 1. A start failure is not retried here.
        motoWifiDirectMgr2.p2pManager.discoverPeers(motoWifiDirectMgr2.channel, new DiscoveryActionListener(1));
    }
}
