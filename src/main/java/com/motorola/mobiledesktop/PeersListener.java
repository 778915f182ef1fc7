package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.scan.BarcodeResultActivity;

import java.util.List;

/**
 * Peer list of BarcodeResultActivity.tryConnectAfterScan: among the wireless displays found, the
 * one whose address is the scanned dongle's MAC (barcodeData.dongleInfo) and which Wi-Fi P2P also
 * sees as a peer becomes the activity's wifiDisplay and is connected as a QR-code connection
 * (NearbyDisplaysRepository.connectDisplay(display, true, false), the call DisplayCallbacks kind 0
 * repeats on a retry). dongleConnecting then stops further peer requests. No match: the next
 * refresh of the display list tries again.
 */
public final class PeersListener implements WifiP2pManager.PeerListListener {
    public final BarcodeResultActivity activity;
    public final List displays;

    public PeersListener(BarcodeResultActivity activity, List displays) {
        this.activity = activity;
        this.displays = displays;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.PeerListListener
    public final void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) {
        BarcodeResultActivity barcodeResultActivity = this.activity;
        String mac = barcodeResultActivity.barcodeData.dongleInfo;
        if (this.displays == null || mac == null) {
            return;
        }
        synchronized (barcodeResultActivity) {
            if (barcodeResultActivity.dongleConnecting) {
                return;
            }
            for (MotoWifiDisplay display : (List<MotoWifiDisplay>) this.displays) {
                if (display == null || display.mDeviceAddress == null || !display.mDeviceAddress.equalsIgnoreCase(mac)) {
                    continue;
                }
                boolean isPeer = false;
                for (WifiP2pDevice wifiP2pDevice : wifiP2pDeviceList.getDeviceList()) {
                    if (display.mDeviceAddress.equalsIgnoreCase(wifiP2pDevice.deviceAddress)) {
                        isPeer = true;
                        break;
                    }
                }
                MotoDesktopLog.debug("BarcodeResultActivity", "onPeersAvailable dongle found:" + display + ", isPeer:" + isPeer);
                if (isPeer) {
                    barcodeResultActivity.dongleConnecting = true;
                    barcodeResultActivity.wifiDisplay = display;
                    barcodeResultActivity.connectionHelper.connectDisplay(display, true, false);
                }
                return;
            }
        }
    }
}
