package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.beans.RdpDisplayData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.RdpServiceHelper$ResolutionInfo;

/**
 * Listener for connection status changes and per-device mode, resolution, disconnect and display
 * data events.
 */
public interface RdpCallback {
    void onConnectStateChanged(int status);

    void onDeviceModeChanged(DeviceBean device, int mode);

    void onResolutionChanged(DeviceBean device, RdpServiceHelper$ResolutionInfo resolution);

    void onDisconnected(DeviceBean device, int errorCode);

    void onResolutionListsSynced(DeviceBean device, RdpDisplayData data);

    /**
     * RdpServiceHelper's notifyConnecting (AppStreamHelper, RDP over app stream): the device is
     * connecting. No listener of the tree overrides it.
     */
    default void onConnecting(DeviceBean device) {
    }

    /**
     * RdpServiceHelper's notifyConnected (AppStreamHelper, RDP over app stream): the device is
     * connected. No listener of the tree overrides it.
     */
    default void onConnected(DeviceBean device) {
    }
}
