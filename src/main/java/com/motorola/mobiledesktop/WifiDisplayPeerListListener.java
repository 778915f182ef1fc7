/*
 * Reconciles the repository's nearby displays with a fresh Wi-Fi P2P peer list. Displays that are
 * neither title rows nor flagged mIsChromecast, and whose address matches no peer, are dropped.
 * Afterwards it either continues a background connection to a discovered display or publishes the
 * update. Before publishing, it clears the list if no scan is running.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;

public final class WifiDisplayPeerListListener implements WifiP2pManager.PeerListListener {
    public final DisplayCallbacks owner;

    public WifiDisplayPeerListListener(DisplayCallbacks displayCallbacks) {
        this.owner = displayCallbacks;
    }

    @Override
    public void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) {
        // The owner's owner must be a NearbyDisplaysRepository, or this cast fails.
        NearbyDisplaysRepository repository = (NearbyDisplaysRepository) this.owner.owner;
        if (repository.nearbyDisplays != null) {
            ArrayList<MotoWifiDisplay> arrayList = new ArrayList<>();
            for (MotoWifiDisplay display : repository.nearbyDisplays) {
                // Title rows and entries flagged mIsChromecast are kept whatever the peer list
                // says.
                if (display.mIsTitle || display.mIsChromecast) continue;
                boolean anyMatchesWifiDisplay = false;
                for (WifiP2pDevice wifiP2pDevice : wifiP2pDeviceList.getDeviceList()) {
                    // Matching is by exact address string; a display whose mDeviceAddress equals
                    // no peer's deviceAddress is collected for removal.
                    if (!display.mDeviceAddress.equals(wifiP2pDevice.deviceAddress)) continue;
                    anyMatchesWifiDisplay = true;
                    break;
                }
                if (anyMatchesWifiDisplay) continue;
                // Collecting first and removing after the loop avoids changing nearbyDisplays
                // while it is being iterated.
                arrayList.add(display);
            }
            MotoDesktopLog.debug("NearbyDisplaysRepository", "onRefreshDevices removeDisplays:" + arrayList);
            repository.nearbyDisplays.removeAll(arrayList);
        }
        CommonUtils2.appendBooleanAndLog(new StringBuilder("onRefreshDevices mWaitForDiscoveredDisplay:"), "NearbyDisplaysRepository", repository.connectingInBackground);
        if (repository.connectingInBackground) {
            repository.connectDiscoveredUsingDisplay();
        } else {
            if (!repository.isScanning()) {
                // When not connecting and not scanning, the list is reset to null;
                // handleNearbyDisplaysUpdated runs either way.
                repository.nearbyDisplays = null;
            }
            repository.handleNearbyDisplaysUpdated();
        }
    }
}
