package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.beans.RdpDisplayData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.R4ClipboardHelper;
import com.motorola.readyforassist.service.RdpServiceHelper$ResolutionInfo;

/**
 * R4ClipboardHelper's listener on the assist RdpServiceHelper (kind 1, added in the helper's
 * constructor): a device whose RDP session connects gets a clipboard sender (handleWsStateChange
 * creates one only for devices checked on channel 2), and a device whose session ends loses it.
 * Mode, resolution and display-list events carry nothing for the clipboard.
 */
public final class ClipboardJobCallback implements RdpCallback {
    public final int kind;
    public final Object target;

    public ClipboardJobCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConnectStateChanged(int status) {
    }

    @Override
    public void onDeviceModeChanged(DeviceBean device, int mode) {
    }

    @Override
    public void onResolutionChanged(DeviceBean device, RdpServiceHelper$ResolutionInfo resolution) {
    }

    @Override
    public void onConnected(DeviceBean device) {
        if (device != null) {
            ((R4ClipboardHelper) this.target).handleWsStateChange(device, true);
        }
    }

    @Override
    public void onDisconnected(DeviceBean device, int errorCode) {
        if (device != null) {
            ((R4ClipboardHelper) this.target).handleWsStateChange(device, false);
        }
    }

    @Override
    public void onResolutionListsSynced(DeviceBean device, RdpDisplayData data) {
    }
}
