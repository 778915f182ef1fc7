package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.motorola.bleservice.IGattRequestCallback;

import java.util.HashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * GATT client to one remote ReadyFor server ("MotoBleGattClient"). DeviceListBinding.sendGattRequest
 * creates it for an unknown address (kept among the connecting clients of the
 * MultipleGattClientsController, AppStreamTaskManager's BLE variant), attaches the first request and
 * connects. BleGattCallback kind 2 drives it: connected -> discover services (5) -> enable the
 * notifications one descriptor at a time (7) -> request the MTU (9) -> onConnectionReady, which moves
 * the client to the connected clients and starts the queued requests. Data from the server is handed
 * to the notification hub (BaseGattDevice.dispatchResult). Failures (1, 4, 6, 8, 10, 11) fail every
 * queued request with 37 and release the client.
 */
public final class GattClientHub extends BaseGattDevice {
    public static final int MTU = 517;
    public final BluetoothDevice device;
    /** The server's record: request queue, characteristics, MTU; set before connect. */
    public BleServerRecord serverRecord;
    public final Object handler;
    /** 0 idle, 2 connecting, 3 GATT connected, 4 disconnecting. */
    public int state;
    /** True once notifications and MTU are set up: requests are then sent at once. */
    public boolean ready;
    public HashMap longGattBuffer = new HashMap();
    public final BleGattCallback gattCallback = new BleGattCallback(this, 2);

    public GattClientHub(Context context, BluetoothManager bluetoothManager, KeyHasher notificationHub, BluetoothDevice device) {
        super(context, bluetoothManager, notificationHub);
        this.device = device;
        this.handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        // Received data is dispatched on the same looper.
        this.cipher = this.handler;
    }

    /**
     * The record of a server of the given device type; version is the server's BLE advertisement
     * version (2 selects the secondary GATT service).
     */
    public static BleServerRecord createRequest(int deviceType, int version, String address) {
        BleServerRecord record = new BleServerRecord();
        record.state = deviceType;
        record.mtuSize = version;
        record.address = address;
        record.characteristicTransports = new HashMap();
        record.descriptorTransports = new HashMap();
        return record;
    }

    public final void connect(BleServerRecord record, int delayMillis) {
        this.serverRecord = record;
        this.state = 2;
        BleLogKt.info("MotoBleGattClient", "Connect to " + BleUtils.formatMacAddress(this.device.getAddress()));
        ((Handler) this.handler).postDelayed(() -> {
            BluetoothGatt gatt = this.device.connectGatt((Context) this.chunkBuffers, false, this.gattCallback, BluetoothDevice.TRANSPORT_LE);
            synchronized (this) {
                this.serverRecord.gatt = gatt;
            }
            if (gatt == null) {
                ((Handler) this.handler).sendEmptyMessage(1);
            } else {
                // Connection timeout; BleGattCallback removes it on any state change.
                ((Handler) this.handler).sendEmptyMessageDelayed(4, 30000L);
            }
        }, delayMillis);
    }

    public final void enqueueRequest(int type, int transport, String address, byte[] data, IGattRequestCallback callback) {
        BleServerRecord record = this.serverRecord;
        if (record == null) {
            DeviceListBinding.notifyResult(callback, 37);
            return;
        }
        record.enqueue("MotoBleGattClient", new GattRequest2(transport, data, callback), this.ready);
    }

    public final void dispatchData(String address, int type, byte[] data) {
        dispatchResult(address, type, data);
    }

    public final HashMap appendLongGattData(HashMap pending, String address, byte[] data) {
        return reassembleLongGatt(pending, address, data);
    }

    /**
     * Notifications and MTU are in place: the client joins the connected clients and the queued
     * requests start.
     */
    public static void onConnectionReady(GattClientHub client, BluetoothGatt gatt) {
        String address = gatt.getDevice().getAddress();
        BleLogKt.info("MotoBleGattClient", "Connection ready " + BleUtils.formatMacAddress(address));
        BleServerRecord record = client.serverRecord;
        record.gatt = gatt;
        client.ready = true;
        AppStreamTaskManager manager = (AppStreamTaskManager) DeviceListBinding.getInstance().mAppStreamTaskManager;
        if (manager != null) {
            synchronized (manager) {
                ((HashMap) manager.entries).remove(address);
                ((androidx.collection.ArrayMap) manager.items).put(address, client);
            }
        }
        synchronized (record.lock) {
            if (record.mRunningRequestCount <= 0) {
                record.runNextPending("MotoBleGattClient");
            }
        }
    }

    public final boolean handleMessage(Message msg) {
        BleServerRecord record = this.serverRecord;
        BluetoothGatt gatt = record == null ? null : record.gatt;
        String address = BleUtils.formatMacAddress(this.device.getAddress());
        switch (msg.what) {
            case 5:
                if (gatt == null || !gatt.discoverServices()) {
                    BleLogKt.error("MotoBleGattClient", "discoverServices failed " + address);
                    fail("Discover services failed");
                }
                return true;
            case 7: {
                BluetoothGattDescriptor descriptor = record == null ? null : (BluetoothGattDescriptor) record.pendingNotifications.poll();
                if (descriptor == null || gatt == null) {
                    fail("No descriptor to write");
                    return true;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!gatt.writeDescriptor(descriptor)) {
                    ((Handler) this.handler).sendEmptyMessage(8);
                }
                return true;
            }
            case 9:
                if (gatt == null || !gatt.requestMtu(MTU)) {
                    ((Handler) this.handler).sendEmptyMessage(10);
                }
                return true;
            case 2:
                BleLogKt.info("MotoBleGattClient", "Disconnected " + address);
                release();
                removeFromManager();
                return true;
            case 1:
            case 4:
            case 6:
            case 8:
            case 10:
            case 11:
                fail("Connection failed (" + msg.what + ")");
                return true;
            default:
                return false;
        }
    }

    /** Fails the queued requests with 37, closes the connection and forgets the client. */
    public final void fail(String reason) {
        BleLogKt.error("MotoBleGattClient", reason + ": " + BleUtils.formatMacAddress(this.device.getAddress()));
        BleServerRecord record = this.serverRecord;
        if (record != null) {
            record.completeRequest(37, "MotoBleGattClient");
        }
        release();
        removeFromManager();
    }

    public final void removeFromManager() {
        AppStreamTaskManager manager = (AppStreamTaskManager) DeviceListBinding.getInstance().mAppStreamTaskManager;
        if (manager != null) {
            manager.removeDevice(this);
            manager.removeDeviceCache(this);
        }
    }

    public final void release() {
        ((Handler) this.handler).removeCallbacksAndMessages(null);
        this.ready = false;
        this.state = 0;
        BleServerRecord record = this.serverRecord;
        if (record != null && record.gatt != null) {
            record.gatt.disconnect();
            record.gatt.close();
            record.gatt = null;
        }
    }

    @Override
    public final void disconnect() {
        BleServerRecord record = this.serverRecord;
        if (record != null && record.gatt != null) {
            this.state = 4;
            record.gatt.disconnect();
        }
    }

    // BaseGattDevice also carries a merged MCP-transport role; a GATT client has no such role.
    @Override
    public final Object runSuspend(ContinuationImpl continuation) {
        throw new UnsupportedOperationException("GattClientHub is not an MCP transport");
    }

    @Override
    public final Object sendRequest(SerializableTypeMarker serializableTypeMarker, DisplayUtils2 displayUtils2, ContinuationImpl continuation) {
        throw new UnsupportedOperationException("GattClientHub is not an MCP transport");
    }
}
