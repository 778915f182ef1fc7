/*
 * Sends one payload from a GATT server to a connected device, picking the characteristic by
 * transport number. Each failure ends the request through completeRequest with a status code.
 * onData checks the device type, null data and size against mtu before writing. hasMoreData just
 * reports notifyEnabled. The server, device and characteristic fields are public and must be set
 * before onData runs. On a successful send onData returns without calling completeRequest.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;

public final class BleNotificationSender extends BleRequestQueue {
    public BluetoothDevice device;
    public boolean notifyEnabled;
    public BluetoothGattCharacteristic rawCharacteristic;
    public BluetoothGattCharacteristic responseCharacteristic;
    public BluetoothGattServer server;
    public BluetoothGattCharacteristic indicateCharacteristic = null;

    @Override // com.motorola.mobiledesktop.BleRequestQueue
    public final void onData(int i, int i2, byte[] bArr) {
        boolean z;
        BluetoothGattCharacteristic bluetoothGattCharacteristic;
        if (i != 1) {
            BleLogKt.warn("MotoBleClientRecord", "Unsupported device type:" + i);
            completeRequest(37, "MotoBleClientRecord");
            return;
        }
        if (bArr == null) {
            BleLogKt.warn("MotoBleClientRecord", "Data must not be null!");
            completeRequest(37, "MotoBleClientRecord");
            return;
        }
        // The payload plus 5 must fit in mtu. With mtu 23, an 18-byte payload passes (23), while a
        // 19-byte one fails with status 45.
        int length = bArr.length + 5;
        int i3 = this.mtu;
        if (length > i3) {
            BleLogKt.warn("MotoBleClientRecord", "Data exceed MTU:" + i3);
            completeRequest(45, "MotoBleClientRecord");
            return;
        }
        // Transport 2 sends a notification, every other transport an indication
        if (i2 != 2) {
            // Transport 3 uses indicateCharacteristic and any other value uses rawCharacteristic.
            // A characteristic left null is caught by the check below with status 43.
            if (i2 != 3) {
                bluetoothGattCharacteristic = this.rawCharacteristic;
            } else {
                bluetoothGattCharacteristic = this.indicateCharacteristic;
            }
            z = true;
        } else {
            z = false;
            bluetoothGattCharacteristic = this.responseCharacteristic;
        }
        if (bluetoothGattCharacteristic == null) {
            BleLogKt.warn("MotoBleClientRecord", "Unsupport transport:" + i2);
            completeRequest(43, "MotoBleClientRecord");
            return;
        }
        if (!bluetoothGattCharacteristic.setValue(bArr)) {
            BleLogKt.warn("MotoBleClientRecord", "The requested data could not be stored locally.");
            completeRequest(37, "MotoBleClientRecord");
            return;
        }
        // This stays false if notifyCharacteristicChanged throws, so an IllegalArgumentException
        // ends the request with status 37, the same as a false return.
        boolean z2 = false;
        try {
            z2 = this.server.notifyCharacteristicChanged(this.device, bluetoothGattCharacteristic, z);
            BleLogKt.debug("MotoBleClientRecord", "notifyCharacteristicChanged: transport = " + i2 + ", result = " + z2);
        } catch (IllegalArgumentException e) {
            BleLogKt.warn("MotoBleClientRecord", "notifyCharacteristicChanged failed:".concat(String.valueOf(e.getMessage())));
        }
        if (z2) {
            return;
        }
        completeRequest(37, "MotoBleClientRecord");
    }

    @Override // com.motorola.mobiledesktop.BleRequestQueue
    public final boolean hasMoreData() {
        return this.notifyEnabled;
    }
}
