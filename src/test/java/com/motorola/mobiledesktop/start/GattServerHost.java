package com.motorola.mobiledesktop.start;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGattServer;

/**
 * A host class: Android's GATT server sending a notification or indication (notifyCharacteristicChanged: the Bluetooth
 * stack sends the value to the connected device, then calls the server callback's onNotificationSent on its own
 * thread). Robolectric's server has no stack behind it and refuses every send; here each value is kept, as the device
 * receives it, and reported sent.
 */
@Implements(BluetoothGattServer.class)
public class GattServerHost extends ShadowBluetoothGattServer {
    /** The values sent, in order. */
    public final List<byte[]> sent = new CopyOnWriteArrayList<>();

    @Implementation(minSdk = Build.VERSION_CODES.TIRAMISU)
    protected int notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic,
            boolean confirm, byte[] value) {
        if (value.length > 512) {
            throw new IllegalArgumentException("notification should not be longer than max length of an attribute value");
        }
        sent.add(value.clone());
        BluetoothGattServerCallback callback = getGattServerCallback();
        new Thread(() -> callback.onNotificationSent(device, BluetoothGatt.GATT_SUCCESS)).start();
        return BluetoothStatusCodes.SUCCESS;
    }
}
