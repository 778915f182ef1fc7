/*
 * Wi-Fi Direct peer-list callback. When peers become available it logs the event and asks the
 * group manager's channel for device info through a new P2pDeviceInfoListener. The forceRefresh
 * flag given at construction is passed along unchanged.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pDeviceList;
import com.motorola.mobiledesktop.core.wifidirect.IPeerListListener;

public final class PeerListListener extends IPeerListListener.PeerListListenerStub {
    public final boolean forceRefresh;
    public final P2pGroupManager manager;

    public PeerListListener(P2pGroupManager p2pGroupManager, boolean z) {
        this.manager = p2pGroupManager;
        this.forceRefresh = z;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.PeerListListener
    public final void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) {
        TraceLog.info("nm3", "requestPeers, onPeersAvailable");
        P2pGroupManager p2pGroupManager = this.manager;
        // The second argument is always false here; only forceRefresh varies between instances.
        P2pDeviceInfoListener p2pDeviceInfoListener = new P2pDeviceInfoListener(p2pGroupManager, false, this.forceRefresh);
        p2pGroupManager.wifiP2pChannel.wifiDirectRequestDeviceInfo(p2pDeviceInfoListener);
    }
}
