package com.motorola.mobiledesktop;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Locale-change registry. AppInitTask registers receiver (EventDispatchReceiver kind 20) for
 * ACTION_LOCALE_CHANGED at start-up; on each broadcast every RefreshListener added here is told,
 * in the order added, while the listener list is locked.
 */
public final class BleConnectionRegistry {
    public static BleConnectionRegistry instance;
    public final ArrayList listeners = new ArrayList();
    public final EventDispatchReceiver receiver = new EventDispatchReceiver(this, 20);
    /**
     * BLE connection role (BluetoothState.cache): the open BleConnections by key, and the ones
     * still being set up by device address; closed and cleared under this object's lock.
     */
    public final ArrayMap connections = new ArrayMap();
    public final HashMap connectionsByAddress = new HashMap();

    public static synchronized BleConnectionRegistry getInstance() {
        if (instance == null) {
            instance = new BleConnectionRegistry();
        }
        return instance;
    }

    /**
     * A listener already present is not added twice.
     */
    public final void addListener(RefreshListener listener) {
        synchronized (this.listeners) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }
}
