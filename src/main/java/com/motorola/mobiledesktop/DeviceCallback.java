package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;

import com.motorola.readyforassist.beans.DeviceBean;

/**
 * Every callback is a no-op, so subclasses override only the events they need.
 */
public abstract class DeviceCallback {
    public void onStatusChanged(DeviceBean device, int reason, int detail, String filePath) {}
    public void onConnected(DeviceBean device, WebSocket transport) {}
    public void onMessage(DeviceBean device, WebSocket transport, String message) {}
    public void onRemoved(DeviceBean device, WebSocket transport, boolean reason) {}
}
