package com.motorola.mobiledesktop;

import com.motorola.cn.shareunion.findble.data.BleDevice;

/**
 * Bus event: connect over BLE to device (posted by PreparedFilesSender once a share-union send
 * is registered; GoBleConnectFailEvent and GoBleDisconnectEvent report the outcome).
 */
public final class BleConnectEvent {
    public BleDevice device;
}
