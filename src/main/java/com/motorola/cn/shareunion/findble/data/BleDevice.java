package com.motorola.cn.shareunion.findble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A BLE device found by a scan or picked for a connection: the platform device and its address.
 */
public class BleDevice {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }
}
