package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pDevice;

import com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener;

/**
 * The WifiDirectController's device-info listener (disconnectHandler): this device's Wi-Fi Direct
 * info from the core (wifiDirectRequestDeviceInfo, and the registered listener) goes to the
 * machine as message 4 (MSG_WIFI_DIRECT_DEVICE_AVAILABLE) with the WifiP2pDevice, null when the
 * core could not read it.
 */
public final class DisconnectListener extends IDeviceInfoListener.DeviceInfoListenerStub {
    public final WifiDirectController stateMachine;

    public DisconnectListener(WifiDirectController stateMachine) {
        this.stateMachine = stateMachine;
    }

    @Override
    public final void onDeviceInfoAvailable(WifiP2pDevice device) {
        this.stateMachine.sendMessage(4, device);
    }
}
