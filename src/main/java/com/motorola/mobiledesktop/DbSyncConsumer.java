package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothDevice;

import com.motorola.mobiledesktop.iot.bean.IotPairingRequest;

import java.util.Set;
import java.util.function.Consumer;

/**
 * Kind 6 (IotDeviceManager.refreshIotDeviceDb): a bonded Bluetooth device whose address is neither
 * a stored IoT device nor a temp row, and whose class is supported, is queued as a paired request
 * (message 1000), as the first-run sync does for every bonded device.
 */
public final class DbSyncConsumer implements Consumer {
    public final IotDeviceManager manager;
    public final int kind;
    public final Set deviceAddresses;
    public final Set tempAddresses;

    public DbSyncConsumer(IotDeviceManager manager, int kind, Set deviceAddresses, Set tempAddresses) {
        this.manager = manager;
        this.kind = kind;
        this.deviceAddresses = deviceAddresses;
        this.tempAddresses = tempAddresses;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        BluetoothDevice device = (BluetoothDevice) obj;
        String address = device.getAddress();
        if (this.deviceAddresses.contains(address) || this.tempAddresses.contains(address)) {
            return;
        }
        if (IotDeviceManager.isSupportedDevice(device)) {
            this.manager.handler.obtainMessage(1000, new IotPairingRequest(device, true, 0)).sendToTarget();
        }
    }
}
