/*
 * Keeps an unpaged cache of share-hub file entries, grouped by device, for one category and hands
 * the flattened list to a listener. request3 trims the cache to the devices that are currently
 * eligible and queues a fetch for each eligible device not yet cached. merge2Deletes3Adds applies
 * incremental deletes, adds and updates. request3 always notifies the listener, while the merge
 * notifies only when something changed, and each fetch is posted to the given executor as a
 * DispatchRunnable7 with code 22.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public final class SharehubFilesNoPagingRequest {
    public final int category;
    /**
     * Keys are device ids, and each list holds that device's entries with the most recently merged
     * entry first.
     */
    public final ConcurrentHashMap<String, List<SharehubFilesOriginalBean>> itemsByKey = new ConcurrentHashMap<>();
    public final int limit;
    /**
     * Set by request3 when at least one device still has to be fetched; nothing in this class
     * clears it.
     */
    public boolean needsRefresh;
    public ExecutorService executor;
    public ListCallback listener;

    public SharehubFilesNoPagingRequest(ExecutorService executor, int category, int limit, ListCallback listener) {
        this.executor = executor;
        this.listener = listener;
        this.category = category;
        this.limit = limit;
        this.needsRefresh = false;
    }

    public final void merge2Deletes3Adds(List<SharehubFilesOriginalBean> adds, List<SharehubFilesOriginalBean> updates, List<SharehubFilesOriginalBean> deletes) {
        boolean isChanged = false;

        // Handle deletions
        if (!deletes.isEmpty()) {
            // Each delete that removes something from its device's list queues a re-fetch of that
            // device, so two matching deletes for one device queue two tasks.
            for (SharehubFilesOriginalBean delete : deletes) {
                List<SharehubFilesOriginalBean> existing = itemsByKey.get(delete.deviceId);
                if (existing != null && existing.removeIf(new SharehubFileFilter(delete, 0))) {
                    String finalDeviceId = delete.deviceId;
                    executor.execute(new DispatchRunnable7(SharehubFilesNoPagingRequest.this, finalDeviceId, 22));
                    isChanged = true;
                }
            }
        }

        // Combine adds and updates
        List<SharehubFilesOriginalBean> combinedItems = new ArrayList<>();
        // Adds are handled before updates, and each item goes in at index 0, so the last item
        // processed for a device ends up first.
        combinedItems.addAll(adds);
        combinedItems.addAll(updates);

        // Process combined items
        if (!combinedItems.isEmpty()) {
            for (SharehubFilesOriginalBean item : combinedItems) {
                List<Integer> categories = item.categories;
                // Items whose category list is null or lacks this category are skipped.
                if (categories != null && categories.contains(category)) {
                    List<SharehubFilesOriginalBean> filteredList = itemsByKey.get(item.deviceId);
                    if (filteredList == null) {
                        filteredList = new ArrayList<>();
                        itemsByKey.put(item.deviceId, filteredList);
                    }
                    // Entries that the mode-1 filter matches against the item are removed before
                    // the item is inserted at the front.
                    filteredList.removeIf(new SharehubFileFilter(item, 1));
                    filteredList.add(0, item);
                    isChanged = true;
                }
            }
        }

        if (isChanged) {
            notifyListener();
        }
    }

    public final void notifyListener() {
        // A new list is built on every call. Devices appear in the ConcurrentHashMap's iteration
        // order, which is not defined, and nothing happens when no listener is set.
        ArrayList combinedItems = new ArrayList();

        for (List<SharehubFilesOriginalBean> items : itemsByKey.values()) {
            combinedItems.addAll(items);
        }

        ListCallback callback = listener;
        if (callback != null) {
            callback.onListReady(combinedItems);
            return;
        }
    }
    public final void request3() {
        int category = this.category;
        MotoDesktopLog.debug("SharehubFilesNoPagingRequest", "request() all , mCategory " + category);

        // Only categories 7 and 0 collect devices. For any other category the set stays empty, so
        // the whole cache is cleared and the listener gets an empty list.
        HashSet<String> currentDevices = new HashSet<>();

        ArrayList deviceList;
        if (7 == category) {
            Handler mainHandler = SharehubFilesUtils.mainHandler;
            deviceList = new ArrayList(RemoteClientManager.getInstance().deviceList);
            // Category 7 keeps the devices that the code-8 filter does not remove, and category 0
            // keeps those that the code-7 filter does not remove; each kept device adds its real
            // device id.
            deviceList.removeIf(new RemoteClientFilter(8));
            for (PairedDeviceConnectStateModel dw : (ArrayList<PairedDeviceConnectStateModel>) deviceList) {
                currentDevices.add(dw.realDeviceId);
            }
        } else if (category == 0) {
            Handler mainHandler = SharehubFilesUtils.mainHandler;
            deviceList = new ArrayList(RemoteClientManager.getInstance().deviceList);
            deviceList.removeIf(new RemoteClientFilter(7));
            for (PairedDeviceConnectStateModel dw : (ArrayList<PairedDeviceConnectStateModel>) deviceList) {
                currentDevices.add(dw.realDeviceId);
            }
        }

        // Devices that fail DocumentRegistry.isFlagSet are dropped here, so their cached entries
        // are removed below as well.
        currentDevices.removeIf(deviceId -> !DocumentRegistry.isFlagSet(deviceId));
        ConcurrentHashMap<String, List<SharehubFilesOriginalBean>> areaDevices = itemsByKey;
        Set<String> existingDeviceIds = areaDevices.keySet();

        // Removing entries while iterating a ConcurrentHashMap key set view does not throw
        // ConcurrentModificationException.
        for (String deviceId : existingDeviceIds) {
            if (!currentDevices.contains(deviceId)) {
                areaDevices.remove(deviceId);
            }
        }

        // The key set is a live view, so it now holds only the kept devices, and this step leaves
        // just the new ones. For example, a cache of {A, B} with eligible devices {B, C} drops A
        // and leaves C to fetch.
        currentDevices.removeAll(existingDeviceIds);

        if (!currentDevices.isEmpty()) {
            needsRefresh = true;
        }

        // The listener gets the trimmed cache before any fetch for a new device is queued.
        notifyListener();

        for (String deviceId : currentDevices) {
            String finalDeviceId = deviceId;
            executor.execute(new DispatchRunnable7(SharehubFilesNoPagingRequest.this, finalDeviceId, 22));
        }
    }
}
