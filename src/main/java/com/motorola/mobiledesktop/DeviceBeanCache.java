/*
 * Builds DeviceBean instances that carry transfer state, and removes cached beans by virtual
 * display id. Both public methods are synchronized on this object, so a create and a remove never
 * run at the same time. Removal walks the ConcurrentHashMap held as the store's current value.
 */
package com.motorola.mobiledesktop;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeviceBeanCache {

    public final AppViewModel2 store = new AppViewModel2();

    public final ConcurrentHashMap beansByKey = new ConcurrentHashMap<>();

    public final ConcurrentHashMap beansById = new ConcurrentHashMap<>();

    public final ConcurrentHashMap cacheMap = new ConcurrentHashMap<>();

    public final AtomicInteger nextId = new AtomicInteger(2000);

    public synchronized DeviceBean createDeviceBean(String requestId, long lastUpdateTime,
                                                    int state, int virtualdisplayId,
                                                    int fexId, long lastSeenTime) {
        // Each call returns a new bean, and the bean is not placed in any map of this class.
        final DeviceBean db = new DeviceBean(new ReadyForDevice());
        db.requestId = requestId;
        db.state = state;
        // lastUpdateTime is stored as completedSize and lastSeenTime as totalSize; requestId,
        // state and both ids are copied as given.
        db.completedSize = lastUpdateTime;
        db.totalSize = lastSeenTime;
        // Every created bean starts with a null token and the file-ex-alliance flag set to false.
        db.token = null;
        db.setIsFileExAlliance(false);
        db.displayId = virtualdisplayId;
        db.fexId = fexId;
        return db;
    }

    /**
     * Removes every cached DeviceBean with the given virtual display id.
     * @param virtualdisplayId The virtualdisplay id associated with the cache entry to remove.
     */
    public synchronized void removeCache(int virtualdisplayId) {
        MotoDesktopLog.debug("DragDropSendFilesStateCacheViewModel", "removeCache:" + virtualdisplayId);
        // A null or empty map from the store ends the call with nothing removed; a store value
        // that is not a ConcurrentHashMap makes the cast throw.
        ConcurrentHashMap map = (ConcurrentHashMap) store.getValue();
        if (map != null && map.size() != 0) {
            Set<Map.Entry> entries = map.entrySet();
            Iterator<Map.Entry> iterator = entries.iterator();
            // ConcurrentHashMap iterators are weakly consistent, so removing by key during the
            // walk throws no ConcurrentModificationException and the remaining entries are still
            // visited.
            while (iterator.hasNext()) {
                Map.Entry entry = iterator.next();
                DeviceBean db = (DeviceBean) entry.getValue();
                // Every matching bean is removed, not just the first; with beans on displays 3, 5
                // and 3, removeCache(3) leaves only the display-5 bean.
                if (db.displayId == virtualdisplayId) {
                    map.remove(entry.getKey());
                }
            }
        }
    }

}
