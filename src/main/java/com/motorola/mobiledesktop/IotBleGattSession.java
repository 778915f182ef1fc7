package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The IoT accessory GATT session ("IotBleGatt") IotBleManager uses to list a device's GATT
 * services: one device at a time. BleGattCallback kind 1 reports to it through handler:
 * 100 connected (discover services), 101 failed or lost, 102 connect timeout (10 s),
 * 103 services reported (disconnect).
 */
public final class IotBleGattSession {
    public static IotBleGattSession instance;
    public final Object handler;
    public Object deviceAddress;
    /** Boolean: the connected state was seen for the current device. */
    public Object sessionStore = Boolean.FALSE;
    public final Object connecting = new AtomicBoolean(false);
    public Object gattCallback;
    public BluetoothGatt gatt;
    public final BleGattCallback bluetoothGattCallback = new BleGattCallback(this, 1);

    public IotBleGattSession() {
        this.handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    public final synchronized void connect(BluetoothDevice device, IotBleCallback callback) {
        if (this.gatt != null) {
            closeGatt();
        }
        MotoDesktopLog.debug("IotBleGatt", "connect " + AddressMasker.getMetaInfoStr(device.getAddress()));
        this.deviceAddress = device.getAddress();
        this.gattCallback = callback;
        this.sessionStore = Boolean.FALSE;
        ((AtomicBoolean) this.connecting).set(true);
        this.gatt = device.connectGatt(MobileDesktopApplication.instance, false, this.bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
        if (this.gatt == null) {
            ((Handler) this.handler).sendEmptyMessage(101);
            return;
        }
        ((Handler) this.handler).sendEmptyMessageDelayed(102, 10000L);
    }

    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                BluetoothGatt connected = (BluetoothGatt) msg.obj;
                if (connected == null || !connected.discoverServices()) {
                    MotoDesktopLog.warn("IotBleGatt", "discoverServices failed");
                    ((Handler) this.handler).sendEmptyMessage(101);
                }
                return true;
            }
            case 101:
            case 102: {
                IotBleCallback callback;
                String address;
                synchronized (this) {
                    MotoDesktopLog.warn("IotBleGatt", (msg.what == 102 ? "connect timeout " : "connect failed ") + this.deviceAddress);
                    callback = (IotBleCallback) this.gattCallback;
                    address = (String) this.deviceAddress;
                    disconnect();
                }
                if (callback != null && address != null) {
                    callback.onServicesFound(address, null);
                }
                return true;
            }
            case 103:
                disconnect();
                return true;
            default:
                return false;
        }
    }

    /** Ends the session: the connection is closed and no further result is reported. */
    public final synchronized void disconnect() {
        ((Handler) this.handler).removeCallbacksAndMessages(null);
        ((AtomicBoolean) this.connecting).set(false);
        closeGatt();
        this.gattCallback = null;
        this.deviceAddress = null;
        this.sessionStore = Boolean.FALSE;
    }

    public final void closeGatt() {
        if (this.gatt != null) {
            this.gatt.disconnect();
            this.gatt.close();
            this.gatt = null;
        }
    }
}
