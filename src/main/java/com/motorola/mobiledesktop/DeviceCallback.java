package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;

import com.motorola.readyforassist.beans.DeviceBean;

/**
 * Every callback is a no-op, so subclasses override only the events they need.
 */
public abstract class DeviceCallback {
    public void onStatusChanged(DeviceBean device, int reason, int detail, String filePath) {}
    /** The peer's web socket closed. */
    public void onClose(DeviceBean device, WebSocket transport) {}
    public void onMessage(DeviceBean device, WebSocket transport, String message) {}
    /** The peer's web socket opened; secure tells whether it is the secure one. */
    public void onOpen(DeviceBean device, WebSocket transport, boolean secure) {}
}
