/*
 * Reacts to a reported Wi-Fi P2P discovery state for a group manager. State 1 starts peer
 * discovery; any other state requests the current peer list. Both results go to callbacks built
 * from the same manager and forceRefresh flag. If the manager's WifiP2pManager is null, the call
 * only logs.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pManager;

import lombok.AllArgsConstructor;

/**
 * Lombok generates a constructor that takes groupManager and forceRefresh in field order.
 */
@AllArgsConstructor
public final class PeerDiscoveryCallback extends DiscoveryStateListenerStub {
    public final P2pGroupManager groupManager;
    public final boolean forceRefresh;

    @Override
    public final void onDiscoveryStateAvailable(int state) {
        DebugLog.log("nm3", "requestDiscoveryState, onDiscoveryStateAvailable, state = " + state);
        boolean forceRefresh = this.forceRefresh;
        P2pGroupManager p2pGroupManager = this.groupManager;
        if (state == 1) {
            DiscoverPeersCallback discoverCallback = new DiscoverPeersCallback(p2pGroupManager, forceRefresh);
            WifiP2pManager wifiP2pManager = (WifiP2pManager)p2pGroupManager.p2pManagerHolder.p2pManager;
            if (wifiP2pManager == null) {
                MotoDesktopLog.debug("zc", " P2P_SERVICE is not available.");
                return;
            }
            // Uses the channel stored next to the manager; the discovery callback is adapted into
            // an ActionListener so it receives the outcome.
            wifiP2pManager.discoverPeers((WifiP2pManager.Channel)p2pGroupManager.p2pManagerHolder.p2pChannel, CallbackAdapters.toActionListener(discoverCallback));
            return;
        }
        PeerListCallback peerListCallback = new PeerListCallback(p2pGroupManager, forceRefresh);
        WifiP2pManager wifiP2pManager2 = (WifiP2pManager)p2pGroupManager.p2pManagerHolder.p2pManager;
        if (wifiP2pManager2 == null) {
            MotoDesktopLog.debug("zc", " P2P_SERVICE is not available.");
            return;
        }
        // PeerListForwarder wraps the callback so that the peer list reply reaches it.
        wifiP2pManager2.requestPeers((WifiP2pManager.Channel)p2pGroupManager.p2pManagerHolder.p2pChannel, new PeerListForwarder(peerListCallback));
    }
}
