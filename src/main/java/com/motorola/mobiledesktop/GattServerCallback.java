package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothProfile;

import java.util.Arrays;

/**
 * Server-side GATT callbacks of BleGattServerManager (the phone as GATT server for ReadyFor
 * peers), the mirror of BleGattCallback kind 2 on the client side. A connected peer gets a
 * BleNotificationSender in connectedDevices (its transports 1/2/3 are the session, transfer and
 * long-GATT characteristics); writes to those characteristics are the peer's data: transport 3
 * arrives in chunks and is reassembled (reassembleLongGatt), the others are dispatched as they
 * come; both reach the manager's provider through dispatchResult. Descriptor writes switch the
 * peer's notifications on or off, and a sent notification completes the sender's running request.
 */
public final class GattServerCallback extends BluetoothGattServerCallback {
    public final BleGattServerManager manager;

    public GattServerCallback(BleGattServerManager manager) {
        this.manager = manager;
    }

    private BleNotificationSender senderOf(String address) {
        synchronized (this.manager.connectedDevices) {
            return (BleNotificationSender) this.manager.connectedDevices.get(address);
        }
    }

    private void respond(BluetoothDevice device, int requestId, int offset, byte[] value) {
        BluetoothGattServer server = this.manager.gattServer;
        if (server != null) {
            server.sendResponse(device, requestId, 0, offset, value);
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        String address = device.getAddress();
        BleLogKt.info("MotoBleGattServer", "onConnectionStateChange " + BleUtils.formatMacAddress(address) + ", status=" + status + ", newState=" + newState);
        BleGattServerManager manager = this.manager;
        synchronized (manager.connectedDevices) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                BleNotificationSender sender = new BleNotificationSender();
                sender.address = address;
                // The ReadyFor device type (1), the only service this server opens.
                sender.state = 1;
                sender.device = device;
                sender.server = manager.gattServer;
                sender.rawCharacteristic = manager.readCharacteristic;
                sender.responseCharacteristic = manager.writeCharacteristic;
                sender.indicateCharacteristic = manager.notifyCharacteristic;
                manager.connectedDevices.put(address, sender);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                manager.connectedDevices.remove(address);
                manager.pendingWrites.remove(address);
                manager.descriptors.remove(address);
                manager.notifyStates.remove(address);
                manager.mDataHashMap.remove(address);
            }
        }
    }

    @Override
    public final void onMtuChanged(BluetoothDevice device, int mtu) {
        BleLogKt.debug("MotoBleGattServer", "onMtuChanged " + BleUtils.formatMacAddress(device.getAddress()) + ", mtu=" + mtu);
        BleNotificationSender sender = senderOf(device.getAddress());
        if (sender != null) {
            sender.mtu = mtu;
        }
    }

    @Override
    public final void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        if (value == null || offset > value.length) {
            value = new byte[0];
        } else {
            value = Arrays.copyOfRange(value, offset, value.length);
        }
        respond(device, requestId, offset, value);
    }

    @Override
    public final void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        String address = device.getAddress();
        int type = BleUtils.getCharacteristicType(characteristic);
        BleLogKt.debug("MotoBleGattServer", "onCharacteristicWriteRequest: [client->server] address = " + BleUtils.formatMacAddress(address) + ", transport = " + type + ", length = " + (value == null ? 0 : value.length));
        if (responseNeeded) {
            respond(device, requestId, offset, value);
        }
        if (type == -1 || value == null) {
            return;
        }
        BleGattServerManager manager = this.manager;
        if (type == 3) {
            synchronized (manager.connectedDevices) {
                manager.mDataHashMap = manager.reassembleLongGatt(manager.mDataHashMap, address, value);
            }
            return;
        }
        manager.dispatchResult(address, type, value);
    }

    @Override
    public final void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
        boolean enabled;
        synchronized (this.manager.connectedDevices) {
            enabled = Boolean.TRUE.equals(this.manager.notifyStates.get(device.getAddress()));
        }
        respond(device, requestId, offset, enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
    }

    @Override
    public final void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        String address = device.getAddress();
        boolean enabled = Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                || Arrays.equals(value, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        BleLogKt.debug("MotoBleGattServer", "onDescriptorWriteRequest " + BleUtils.formatMacAddress(address) + ", enabled=" + enabled);
        synchronized (this.manager.connectedDevices) {
            this.manager.notifyStates.put(address, enabled);
            this.manager.descriptors.put(address, descriptor);
            BleNotificationSender sender = (BleNotificationSender) this.manager.connectedDevices.get(address);
            if (sender != null) {
                sender.notifyEnabled = enabled;
            }
        }
        if (responseNeeded) {
            respond(device, requestId, offset, value);
        }
    }

    @Override
    public final void onNotificationSent(BluetoothDevice device, int status) {
        BleNotificationSender sender = senderOf(device.getAddress());
        if (sender != null) {
            sender.completeRequest(status == 0 ? 0 : 37, "MotoBleClientRecord");
        }
    }
}
