package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;

import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.ChannelHelper;

/**
 * The listener a channel helper registers with MotoConnectivityManager. Kind 0 is the helper's
 * own channel listener; kind 1 is the extra listener RdpServiceHelper registers under id 0 while
 * it asks a peer over BLE to open the web socket. Both hand every event on to the helper.
 */
public final class ConnectivityCallback extends DeviceCallback {
    public final ChannelHelper helper;
    public final int kind;

    public ConnectivityCallback(ChannelHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onStatusChanged(DeviceBean device, int reason, int detail, String filePath) {
        this.helper.onStatusChanged(device, reason, detail, filePath);
    }

    @Override
    public void onOpen(DeviceBean device, WebSocket transport, boolean secure) {
        this.helper.onDeviceUpdated(device, transport, secure);
    }

    @Override
    public void onMessage(DeviceBean device, WebSocket transport, String message) {
        this.helper.onDeviceChanged(device, transport, message);
    }

    @Override
    public void onClose(DeviceBean device, WebSocket transport) {
        this.helper.onDeviceRemoved(device);
    }
}
