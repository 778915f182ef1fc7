package com.motorola.mobiledesktop;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import java.util.Iterator;
import java.util.Map;

public final class BluetoothState {

    /** The one BLE manager of the share union (ShareMainService and BleGattCallback use it). */
    public static final BluetoothState instance = new BluetoothState();

    public BluetoothAdapter adapter;
    public AppDatabaseHelper scanner;
    public BleConnectionRegistry cache;
    public Application application;
    public int maxAttempts;
    public int attempt;
    public int errorCode;
    public long startTime;
    public long stopTime;
    public String address;
    /**
     * The link values (BleCharacteristicBean JSON: group ssid, psk, mac) BleGattCallback writes to
     * a share-union peer's 9953 characteristic once the peer reads as not busy.
     */
    public String characteristicJson;

    /**
     * Does nothing when no registry is set. Under the registry's lock, each connection is
     * disconnected and then closed before the map is cleared.
     */
    public final void closeAll() {
        BleConnectionRegistry cache = this.cache;
        if (cache != null) {
            synchronized (cache) {
                Iterator iterator = cache.connections.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ((BleConnection) entry.getValue()).disconnect();
                    ((BleConnection) entry.getValue()).close();
                }

                cache.connections.clear();
            }
        }
    }
}
