package com.motorola.mobiledesktop;

import com.motorola.cn.shareunion.findble.data.BleDevice;

/**
 * Bus event: the BLE connection to device dropped; clean tells whether it was cleaned up.
 */
public final class GoBleDisconnectEvent {
    public final BleDevice device;
    public final boolean clean;

    public GoBleDisconnectEvent(BleDevice device, boolean clean) {
        this.device = device;
        this.clean = clean;
    }
}
