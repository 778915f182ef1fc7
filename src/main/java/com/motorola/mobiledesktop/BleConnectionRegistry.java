package com.motorola.mobiledesktop;

import java.util.ArrayList;

/**
 * Locale-change registry. AppInitTask registers receiver (EventDispatchReceiver kind 20) for
 * ACTION_LOCALE_CHANGED at start-up; on each broadcast every RefreshListener added here is told,
 * in the order added, while the listener list is locked.
 */
public final class BleConnectionRegistry {
    public static BleConnectionRegistry instance;
    public final ArrayList listeners = new ArrayList();
    public final EventDispatchReceiver receiver = new EventDispatchReceiver(this, 20);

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
