package com.motorola.mobiledesktop;

import com.motorola.readyforassist.beans.DeviceBean;

/**
 * Every callback is a no-op, so subclasses override only the events they need.
 */
public abstract class DeviceCallback {
    public void onStatusChanged(DeviceBean device, int reason, int detail, String filePath) {}
    public void onConnected(DeviceBean device, OpenSocketSession transport) {}
    public void onMessage(DeviceBean device, OpenSocketSession transport, String message) {}
    public void onRemoved(DeviceBean device, OpenSocketSession transport, boolean reason) {}
}
