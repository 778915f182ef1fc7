/*
 * Receives Wi-Fi Direct device info callbacks and traces the device's description under tag nm3,
 * or the word null when no device is given.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pDevice;
import com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener;

public final class DeviceInfoLogger extends IDeviceInfoListener.DeviceInfoListenerStub {
    @Override // com.motorola.mobiledesktop.DeviceInfoListener
    public final void onDeviceInfoAvailable(WifiP2pDevice wifiP2pDevice) {
        if (wifiP2pDevice != null) {
            TraceLog.info("nm3", "onDeviceInfoAvailable:" + wifiP2pDevice.toString());
            return;
        }
        TraceLog.info("nm3", "onDeviceInfoAvailable: null");
    }
}
