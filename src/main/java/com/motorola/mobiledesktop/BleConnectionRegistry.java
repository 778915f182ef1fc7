package com.motorola.mobiledesktop;

import androidx.collection.ArrayMap;

import com.motorola.cn.shareunion.ShareMainService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Locale-change registry. AppInitTask registers receiver (EventDispatchReceiver kind 20) for
 * ACTION_LOCALE_CHANGED at start-up; on each broadcast every RefreshListener added here is told,
 * in the order added, while the listener list is locked.
 */
public final class BleConnectionRegistry implements ResultCallback4 {
    public static BleConnectionRegistry instance;
    public final ArrayList listeners = new ArrayList();
    public final EventDispatchReceiver receiver = new EventDispatchReceiver(this, 20);
    /**
     * BLE connection role (BluetoothState.cache): the open BleConnections by key, and the ones
     * still being set up by device address; closed and cleared under this object's lock.
     */
    public final ArrayMap connections = new ArrayMap();
    public final HashMap connectionsByAddress = new HashMap();
    /**
     * Wi-Fi Direct server role (ShareMainService on InitP2pServerEvent): the group-create
     * callback P2pGroupManager.channelHolder; service is the ShareMainService whose address
     * P2pDeviceInfoListener sets before the group is created.
     */
    public Object service;
    public Object event;

    public BleConnectionRegistry() {
    }

    public BleConnectionRegistry(Object service, Object event) {
        this.service = service;
        this.event = event;
    }

    /**
     * The P2P group is up: the service's p2pStarted (reset by configureP2p) is set.
     */
    @Override
    public void onSuccess() {
        TraceLog.info("ShareMainService", "initWifiP2pServer: createGroup - Success");
        ((ShareMainService) this.service).p2pStarted = true;
    }

    @Override
    public void onFailure(String reason) {
        TraceLog.debug("ShareMainService", "initWifiP2pServer: createGroup - Failure. reason" + reason);
        ((ShareMainService) this.service).p2pStarted = false;
    }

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
