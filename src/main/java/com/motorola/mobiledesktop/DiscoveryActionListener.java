package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pManager;

/**
 * Result listener for MotoWifiDirectMgr's Wi-Fi Direct requests; kind 0 is the removal of a
 * stale "-RFA" group, kind 1 the peer discovery started when discovery becomes available.
 * Success and failure are only logged.
 */
public final class DiscoveryActionListener implements WifiP2pManager.ActionListener {
    public final int kind;

    public DiscoveryActionListener(int i) {
        this.kind = i;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.ActionListener
    public final void onSuccess() {
        AssistLog.info("MotoWifiDirectMgr", this.kind == 0 ? "removeGroup onSuccess" : "discoveryPeers onSuccess");
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.ActionListener
    public final void onFailure(int reason) {
        AssistLog.info("MotoWifiDirectMgr", (this.kind == 0 ? "removeGroup" : "discoveryPeers") + " onFailure reason: " + reason);
    }
}
