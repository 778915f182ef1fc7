package com.motorola.mobiledesktop;

import com.motorola.cn.shareunion.findble.data.BleDevice;

/**
 * Bus event: the BLE connection to device failed.
 */
public final class GoBleConnectFailEvent {
    public final BleDevice device;

    public GoBleConnectFailEvent(BleDevice device) {
        this.device = device;
    }
}
