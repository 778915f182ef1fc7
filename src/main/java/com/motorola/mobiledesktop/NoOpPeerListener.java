/*
 * Wi-Fi Direct peer-list listener that ignores every peer list it receives and does nothing on
 * each callback.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pDeviceList;
import com.motorola.mobiledesktop.core.wifidirect.IPeerListListener;

public final class NoOpPeerListener extends IPeerListListener.PeerListListenerStub {
    @Override
    public final void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) {
    }
}
