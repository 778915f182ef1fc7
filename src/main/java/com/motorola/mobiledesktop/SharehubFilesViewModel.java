/*
 * Backs a paged file or photo list gathered from several paired devices. A
 * MultiSharehubFilesRequest reports through onListReady, and updateFileList turns its files into
 * date-grouped rows published on files. Selection state lives in selectedItems (URI to item) and
 * batches (batch id to the URIs first seen in it). Every selection change calls updateFileList
 * again, so row and header flags stay consistent. Entering selection mode seeds batch 1 with the
 * URIs already shown, so files that arrive later form separate groups. After onCleared drops the
 * request, the request-driven methods return without work.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

public final class SharehubFilesViewModel extends ViewModel implements ListCallback {
    /**
     * Null before a request is set and after onCleared. Every method here that uses it checks for
     * null first.
     */
    public MultiSharehubFilesRequest multiRequest;
    public ArrayList fileList;
    /**
     * Rows the page shows, rebuilt in full by updateFileList. Header rows have a null section, and
     * file rows carry their date key as their section.
     */
    public final AppViewModel2 files = new AppViewModel2();
    public final AppViewModel2 filteredFiles = new AppViewModel2();
    public final AppViewModel2 selectionMode = new AppViewModel2(Boolean.FALSE);
    public final AppViewModel2 selectedFiles = new AppViewModel2();
    public final AppViewModel2 deviceState = new AppViewModel2();
    /** The page's file categories (SharehubFilesUICategoriesBean list) the fragment builds once and its picker shows. */
    public final AppViewModel2 categories = new AppViewModel2();
    public final AppViewModel2 emptyStateMessage = new AppViewModel2();
    /**
     * Set true once loadMore2 finds a request that still has more to fetch, and reset by
     * onListReady. While it is true, updateEmptyState publishes no empty message.
     */
    public boolean loaded = false;
    /** Set once onCleared ran; the page then only publishes the device list. */
    public boolean cleared = false;
    /** Category and device ids of the current multi request (-1: none yet); the page builds a new request when they change. */
    public int requestedCategory = -1;
    public List requestedDeviceIds;
    public String deviceId = "";
    public int fileType = -1;
    /** Grid (true) or list layout of the files page; the page's menu switches it, the adapter starts in grid. */
    public boolean gridMode = true;
    public boolean autoRefresh = true;
    public int pendingOffset = -1;
    /**
     * Selected items keyed by document URI, so items without a URI can never be selected. In
     * selection mode, updateFileList drops keys whose URI no longer appears among the rows.
     */
    public final ConcurrentHashMap selectedItems = new ConcurrentHashMap();
    // Batch id -> URIs that first appeared in that batch.
    public final LinkedHashMap batches = new LinkedHashMap();

    /**
     * Returns a new list and leaves the input list's order untouched, but it modifies the items
     * themselves: each gets a dateKey and a section. With z2 false no header rows are made, so
     * every returned item has a non-null section.
     */
    public static ArrayList groupByDate(List list, boolean z2) {
        Handler mainHandler = SharehubFilesUtils.mainHandler;
        ArrayList arrayList = new ArrayList(list);
        arrayList.sort(new ItemComparator(26));
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // SimpleDateFormat is not thread-safe, so a new one is made on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            FileItem fileItem = (FileItem) it.next();
            // timestamp is in seconds, and the key uses the default time zone. For example,
            // 86400 gives "1970/01/02" when the zone is UTC.
            fileItem.dateKey = simpleDateFormat.format(new Date(fileItem.timestamp * 1000L));
            ((List) linkedHashMap.computeIfAbsent(fileItem.dateKey, new ListFactory(21))).add(fileItem);
        }
        ArrayList arrayList2 = new ArrayList();
        // Groups follow the first-seen order of the sorted list, because the map is a
        // LinkedHashMap.
        // Each date group is led by a header row (z2, photos) holding the date and the group's batch; every file
        // row gets the group's key as its section, so a header (section null) and its rows share dateKey/batchId.
        linkedHashMap.forEach(new BiConsumer() {
            @Override
            public final void accept(Object key, Object value) {
                List group = (List) value;
                if (z2 && !group.isEmpty()) {
                    FileItem header = new FileItem();
                    header.dateKey = (String) key;
                    header.header = (String) key;
                    // In selection mode each call receives the items of one batch only, so the
                    // first item's batchId stands for the whole group.
                    header.batchId = ((FileItem) group.get(0)).batchId;
                    arrayList2.add(header);
                }
                for (FileItem item : (List<FileItem>) group) {
                    item.section = (String) key;
                    arrayList2.add(item);
                }
            }
        });
        return arrayList2;
    }

    @Override
    public void onListReady(List list) {
        // Cleared before rebuilding so that updateEmptyState can show an empty message again once
        // results are in.
        this.loaded = false;
        updateFileList();
        // With no request, filteredFiles keeps its previous value.
        MultiSharehubFilesRequest multiSharehubFilesRequest = this.multiRequest;
        if (multiSharehubFilesRequest != null) {
            List requests = multiSharehubFilesRequest.requests;
            List firstRequestFiles;
            if (!requests.isEmpty()) {
                SingleSharehubFilesRequest singleSharehubFilesRequest = (SingleSharehubFilesRequest) requests.get(0);
                ArrayList arrayList = new ArrayList();
                firstRequestFiles = arrayList;
                // filteredFiles (the page's breadcrumb paths) receives the first request's path stack
                // only when its fileType is 6 (folder browsing); otherwise it receives an empty list.
                if (singleSharehubFilesRequest.category == 6) {
                    arrayList.addAll(singleSharehubFilesRequest.pendingFiles);
                }
            } else {
                // With no device requests the breadcrumb list becomes empty.
                firstRequestFiles = Collections.emptyList();
            }
            this.filteredFiles.setValue(firstRequestFiles);
        }
    }

    public boolean isSelectionEmpty() {
        // Reads deviceState, not selectedItems. It is true when that list is missing, empty, or
        // holds a single null entry.
        List list = (List) this.deviceState.getValue();
        return list == null || list.isEmpty() || (list.size() == 1 && list.get(0) == null);
    }

    public boolean isFilesMode() {
        return this.fileType == 6;
    }

    public boolean isAllSelected(List list) {
        // Counts file rows only, skipping null entries and headers (section null). For example,
        // two date headers plus five files give 5, so five selected URIs mean all are selected. An
        // empty selection never counts as all selected.
        long jCount = list.stream().filter(new Predicate() {
            @Override
            public final boolean test(Object obj) {
                return (obj == null || ((FileItem) obj).section == null) ? false : true;
            }
        }).count();
        ConcurrentHashMap concurrentHashMap = this.selectedItems;
        return !concurrentHashMap.isEmpty() && ((long) concurrentHashMap.size()) == jCount;
    }

    public boolean isCleared() {
        return this.cleared;
    }

    public boolean isSelectionMode() {
        return Boolean.TRUE.equals(this.selectionMode.getValue());
    }

    public boolean isPhotosMode() {
        return this.fileType == 7;
    }

    /**
     * Does nothing unless at least one device request still has more to fetch (searching). It then
     * sets loaded, and if any request is mid-load it returns without asking any device.
     */
    public void loadMore2() {
        MultiSharehubFilesRequest multiSharehubFilesRequest = this.multiRequest;
        if (multiSharehubFilesRequest == null) {
            return;
        }
        if (multiSharehubFilesRequest.requests.stream().anyMatch(new Predicate() {
            @Override
            public final boolean test(Object obj) {
                return ((SingleSharehubFilesRequest) obj).searching;
            }
        })) {
            this.loaded = true;
            MultiSharehubFilesRequest multiSharehubFilesRequest2 = this.multiRequest;
            if (multiSharehubFilesRequest2.requests.stream().anyMatch(new Predicate() {
                @Override
                public final boolean test(Object obj) {
                    return ((SingleSharehubFilesRequest) obj).loading;
                }
            })) {
                MotoDesktopLog.debug("MultSharehubFilesRequest", "loadMore() fail because some device in searching");
                return;
            }
            for (SingleSharehubFilesRequest singleSharehubFilesRequest : (List<SingleSharehubFilesRequest>) multiSharehubFilesRequest2.requests) {
                if (!singleSharehubFilesRequest.loading && singleSharehubFilesRequest.searching) {
                    MotoDesktopLog.debug("SingleSharehubFilesRequest", "loadMore()");
                    // Asks for the next page starting at the request's own nextOffset, with page
                    // size 300 when the request is async and 500 otherwise.
                    singleSharehubFilesRequest.searchFiles2(singleSharehubFilesRequest.nextOffset, singleSharehubFilesRequest.async ? 300 : 500, singleSharehubFilesRequest.nodeName);
                } else {
                    MotoDesktopLog.debug("SingleSharehubFilesRequest", "loadMore() realDeviceId " + singleSharehubFilesRequest.realDeviceId + " fail because isSearching " + singleSharehubFilesRequest.loading + " mHasMore " + singleSharehubFilesRequest.searching + " fileSize " + singleSharehubFilesRequest.loadedFiles.size());
                }
            }
        }
    }

    /**
     * Outside selection mode the rows are a single date grouping. In selection mode the files are
     * first split by batch, in the order each batch first appears in the request's list, and each
     * batch is grouped by date on its own. It then syncs the selection flags on rows and headers
     * and publishes the list with setValue.
     */
    public final void updateFileList() {
        MultiSharehubFilesRequest multiSharehubFilesRequest = this.multiRequest;
        if (multiSharehubFilesRequest == null) {
            return;
        }
        AppViewModel2 appViewModel2 = this.files;
        ArrayList arrayListConvertToFileItems = SharehubFilesUtils.convertToFileItems(new ArrayList(multiSharehubFilesRequest.files));
        ArrayList arrayList = new ArrayList();
        final boolean zIsSelectionMode = isSelectionMode();
        if (zIsSelectionMode) {
            int i;
            synchronized (this.batches) {
                i = 0;
                for (Integer num : (Set<Integer>) this.batches.keySet()) {
                    if (num.intValue() > i) {
                        i = num;
                    }
                }
            }
            // The new batch id is one above the highest existing id, or 1 when there are none.
            // Example: batches {1:{a,b}} with files a, b, c give id 2. Then a and b keep batch 1,
            // c gets 2, and batches becomes {1:{a,b},2:{c}}.
            int iIntValue = i + 1;
            HashSet hashSet = new HashSet();
            Iterator it = arrayListConvertToFileItems.iterator();
            while (it.hasNext()) {
                FileItem fileItem = (FileItem) it.next();
                Uri uri = fileItem.documentUri;
                // 0 means the URI is in no batch yet. Otherwise the first batch in key order that
                // contains it wins.
                int i2 = 0;
                synchronized (this.batches) {
                    Iterator it2 = this.batches.keySet().iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        Integer num3 = (Integer) it2.next();
                        HashSet hashSet2 = (HashSet) this.batches.get(num3);
                        if (hashSet2 != null && hashSet2.contains(uri)) {
                            i2 = num3.intValue();
                            break;
                        }
                    }
                }
                if (i2 != 0) {
                    fileItem.batchId = i2;
                } else {
                    fileItem.batchId = iIntValue;
                    hashSet.add(fileItem.documentUri);
                }
            }
            // The new batch is stored even when no file was new, so the ids keep rising by one on
            // each rebuild in selection mode.
            synchronized (this.batches) {
                this.batches.put(Integer.valueOf(iIntValue), hashSet);
            }
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Iterator it3 = arrayListConvertToFileItems.iterator();
            while (it3.hasNext()) {
                FileItem fileItem2 = (FileItem) it3.next();
                ((List) linkedHashMap.computeIfAbsent(Integer.valueOf(fileItem2.batchId), new ListFactory(20))).add(fileItem2);
            }
            Iterator it4 = linkedHashMap.keySet().iterator();
            while (it4.hasNext()) {
                Integer num4 = (Integer) it4.next();
                // Headers are made unless in files mode, one set per batch, so the same date can
                // head several groups.
                arrayList.addAll(groupByDate((List) linkedHashMap.get(num4), !isFilesMode()));
            }
        } else {
            arrayList.addAll(groupByDate(arrayListConvertToFileItems, !isFilesMode()));
        }
        if (zIsSelectionMode) {
            HashSet hashSet3 = new HashSet();
            Iterator it5 = arrayList.iterator();
            while (it5.hasNext()) {
                FileItem fileItem3 = (FileItem) it5.next();
                if (fileItem3 != null) {
                    Uri uri2 = fileItem3.documentUri;
                    if (uri2 != null) {
                        hashSet3.add(uri2);
                    }
                }
            }
            // Drops selections whose URI no longer appears among the rows, so selectedItems
            // matches the visible list.
            this.selectedItems.keySet().removeIf(new Predicate() {
                @Override
                public final boolean test(Object obj) {
                    return !hashSet3.contains(obj);
                }
            });
        }
        Iterator it6 = arrayList.iterator();
        while (it6.hasNext()) {
            FileItem fileItem4 = (FileItem) it6.next();
            Uri uri3 = fileItem4.documentUri;
            // File rows take their flag from selectedItems. Any flag set here on a header is
            // overwritten below.
            fileItem4.selected = uri3 != null && this.selectedItems.containsKey(uri3);
        }
        ArrayList headerItems = new ArrayList();
        Iterator itHeaders = arrayList.iterator();
        while (itHeaders.hasNext()) {
            FileItem headerCandidate = (FileItem) itHeaders.next();
            if (headerCandidate.section == null) {
                headerItems.add(headerCandidate);
            }
        }
        // A header is selected when every item of its date group and batch is selected.
        Iterator it7 = headerItems.iterator();
        while (it7.hasNext()) {
            final FileItem fileItem5 = (FileItem) it7.next();
            // noneMatch looks for an unselected file row with the header's dateKey and batchId. A
            // header whose dateKey is empty matches no row, so it comes out selected.
            fileItem5.selected = arrayList.stream().noneMatch(new Predicate() {
                @Override
                public final boolean test(Object obj) {
                    FileItem fileItem6 = (FileItem) obj;
                    return (fileItem6.section == null || TextUtils.isEmpty(fileItem5.dateKey) || !Objects.equals(fileItem5.dateKey, fileItem6.dateKey) || fileItem6.selected || fileItem6.batchId != fileItem5.batchId) ? false : true;
                }
            });
        }
        appViewModel2.setValue(arrayList);
    }

    /**
     * Publishes an empty DimensionConfig whenever rows exist or loading is in progress, and
     * otherwise builds one message. With no deviceId it scans a client list: getUnsupportedClients
     * in photos mode, getSupportedClients otherwise. Any device that passes isVersionSupported
     * turns the setup prompt into an empty or offline message. The no-files text needs at least
     * one such device with wsFound.
     */
    public void updateEmptyState(Context context) {
        List list = (List) this.files.getValue();
        boolean z = this.loaded;
        AppViewModel2 appViewModel2 = this.emptyStateMessage;
        if (!z && (list == null || list.isEmpty())) {
            DimensionConfig emptyState = new DimensionConfig();
            boolean zIsPhotosMode = isPhotosMode();
            if (TextUtils.isEmpty(this.deviceId)) {
                int noEnabledDevice = 1;
                int anyOnline = 0;
                Iterator it = (zIsPhotosMode ? SharehubFilesUtils.getUnsupportedClients() : SharehubFilesUtils.getSupportedClients()).iterator();
                while (it.hasNext()) {
                    PairedDeviceConnectStateModel deviceInfo = (PairedDeviceConnectStateModel) it.next();
                    if (SharehubFilesUtils.isVersionSupported(deviceInfo)) {
                        if (deviceInfo.wsFound) {
                            anyOnline = 1;
                        }
                        noEnabledDevice = 0;
                        continue;
                    }
                    // setupMessage keeps the name of the last device in the list that fails the
                    // version check. The setup area is shown only when no device passes.
                    emptyState.setupMessage = String.format(context.getString(R.string.to_use_this_feature), deviceInfo.deviceName);
                }
                if (noEnabledDevice != 0) {
                    emptyState.setupVisibility = 0;
                } else {
                    emptyState.emptyImageVisibility = 0;
                    emptyState.emptyTextVisibility = 0;
                    if (anyOnline != 0) {
                        emptyState.titleRes = zIsPhotosMode ? R.string.no_photos_yet : R.string.no_files_yet;
                        emptyState.descriptionRes = zIsPhotosMode ? R.string.no_photos_yet_des : R.string.no_files_yet_des;
                    } else {
                        emptyState.titleRes = R.string.your_device_is_offline;
                        emptyState.descriptionRes = R.string.reconnect_your_device_to_send_files;
                    }
                }
            } else {
                // For a single device, an unknown device shows the offline message and an
                // unsupported version shows the setup prompt. A found device still shows offline
                // unless DocumentRegistry has its flag set.
                PairedDeviceConnectStateModel deviceInfo = RemoteClientManager.getInstance().getDevice(this.deviceId);
                if (deviceInfo != null) {
                    if (SharehubFilesUtils.isVersionSupported(deviceInfo)) {
                        emptyState.emptyImageVisibility = 0;
                        emptyState.emptyTextVisibility = 0;
                        if (deviceInfo.wsFound) {
                            ConcurrentHashMap connections = DocumentRegistry.flags;
                            if (DocumentRegistry.isFlagSet(this.deviceId)) {
                                emptyState.titleRes = zIsPhotosMode ? R.string.no_photos_yet : R.string.no_files_yet;
                                emptyState.descriptionRes = zIsPhotosMode ? R.string.no_photos_yet_des : R.string.no_files_yet_des;
                            } else {
                                emptyState.titleRes = R.string.your_device_is_offline;
                                emptyState.descriptionRes = R.string.reconnect_your_device_to_send_files;
                            }
                        } else {
                            emptyState.titleRes = R.string.your_device_is_offline;
                            emptyState.descriptionRes = R.string.reconnect_your_device_to_send_files;
                        }
                    } else {
                        emptyState.setupVisibility = 0;
                        emptyState.setupMessage = String.format(context.getString(R.string.to_use_this_feature), deviceInfo.deviceName);
                    }
                } else {
                    emptyState.emptyImageVisibility = 0;
                    emptyState.emptyTextVisibility = 0;
                    emptyState.titleRes = R.string.your_device_is_offline;
                    emptyState.descriptionRes = R.string.reconnect_your_device_to_send_files;
                }
            }
            appViewModel2.update(emptyState);
            return;
        }
        appViewModel2.update(new DimensionConfig());
    }

    /**
     * Works as a select-all toggle for the given rows. If they are all selected already, the whole
     * selection is cleared, including items outside this list. Otherwise every item in the list
     * that has a URI is added.
     */
    public void setSelectedItems(List list) {
        if (isAllSelected(list)) {
            this.selectedItems.clear();
        } else {
            for (FileItem fileItem : (List<FileItem>) list) {
                if (fileItem != null) {
                    Uri uri = fileItem.documentUri;
                    if (uri != null) {
                        this.selectedItems.put(uri, fileItem);
                    }
                }
            }
        }
        updateFileList();
    }

    /**
     * Leaving selection mode clears the selection and batches and rebuilds the rows at once.
     * Entering resets batches to a single batch 1 that holds every URI now shown, without a
     * rebuild. The next updateFileList keeps those rows in batch 1 and gives later files a higher
     * id.
     */
    public void setSelectionMode(boolean z2) {
        this.selectionMode.setValue(Boolean.valueOf(z2));
        if (!z2) {
            this.selectedItems.clear();
            synchronized (this.batches) {
                this.batches.clear();
            }
            updateFileList();
            return;
        }
        LinkedHashMap linkedHashMap = this.batches;
        synchronized (linkedHashMap) {
            this.batches.clear();
            HashSet hashSet = new HashSet();
            List list = (List) this.files.getValue();
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    FileItem fileItem = (FileItem) it.next();
                    if (fileItem != null) {
                        Uri uri = fileItem.documentUri;
                        if (uri != null) {
                            hashSet.add(uri);
                        }
                    }
                }
            }
            this.batches.put(1, hashSet);
        }
    }

    /**
     * Called after a whole group was selected: publishes the current selection on selectedFiles.
     */
    public void onFilesSelected() {
        this.selectedFiles.setValue(new ArrayList(this.selectedItems.values()));
    }

    /**
     * Adds or removes the item by its URI, then rebuilds so the header flags follow. Null items
     * and items without a URI are ignored and cause no rebuild.
     */
    public void toggleItemSelection(FileItem fileItem) {
        if (fileItem != null) {
            Uri uri = fileItem.documentUri;
            if (uri != null) {
                if (this.selectedItems.containsKey(uri)) {
                    this.selectedItems.remove(fileItem.documentUri);
                } else {
                    this.selectedItems.put(fileItem.documentUri, fileItem);
                }
                updateFileList();
            }
        }
    }

    /**
     * Marks the model cleared, releases the request through clear2, and nulls it so that later
     * callbacks and calls return early.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        this.cleared = true;
        MultiSharehubFilesRequest multiSharehubFilesRequest = this.multiRequest;
        if (multiSharehubFilesRequest != null) {
            multiSharehubFilesRequest.clear2();
            this.multiRequest = null;
        }
    }

    /**
     * Brings the device requests in line with the new id list. The furthest nextOffset is taken
     * over all current requests before any removal, so a dropped device's progress still counts.
     * Removed requests lose their session and executor. Devices new to the list get a fresh
     * request that shares the multi request's executor, callback, uri and node name.
     */
    public void updateDeviceIds(ArrayList arrayList) {
        MultiSharehubFilesRequest multiSharehubFilesRequest = this.multiRequest;
        if (multiSharehubFilesRequest == null) {
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it = multiSharehubFilesRequest.requests.iterator();
        while (it.hasNext()) {
            arrayList2.add(((SingleSharehubFilesRequest) it.next()).realDeviceId);
        }
        Iterator it2 = multiSharehubFilesRequest.requests.iterator();
        int iMax = 0;
        while (it2.hasNext()) {
            SingleSharehubFilesRequest singleSharehubFilesRequest = (SingleSharehubFilesRequest) it2.next();
            // Example: requests at nextOffset 600 and 300 give 600. When no request has any
            // progress, the page size is used instead: 300 when async, 500 otherwise.
            iMax = Math.max(iMax, singleSharehubFilesRequest.nextOffset);
            String str = singleSharehubFilesRequest.realDeviceId;
            if (!arrayList.contains(str)) {
                singleSharehubFilesRequest.session = null;
                singleSharehubFilesRequest.executor = null;
                it2.remove();
                arrayList2.remove(str);
            }
        }
        if (iMax == 0) {
            iMax = multiSharehubFilesRequest.async ? 300 : 500;
        }
        MotoDesktopLog.debug("MultSharehubFilesRequest", "updateDeviceId newDeviceIds " + arrayList + ", maxOffSet " + iMax);
        multiSharehubFilesRequest.deliverResults();
        for (Object obj : arrayList) {
            // Ids already served by a kept request are skipped.
            if (!arrayList2.contains(obj)) {
                ExecutorService executorService = multiSharehubFilesRequest.executor;
                boolean z2 = multiSharehubFilesRequest.multiDevice;
                SingleSharehubFilesRequest singleSharehubFilesRequest2 = new SingleSharehubFilesRequest((String) obj, multiSharehubFilesRequest.requestCode, executorService, z2);
                singleSharehubFilesRequest2.session = multiSharehubFilesRequest.callback;
                multiSharehubFilesRequest.requests.add(singleSharehubFilesRequest2);
                Uri uri = multiSharehubFilesRequest.uri;
                String str2 = multiSharehubFilesRequest.nodeName;
                singleSharehubFilesRequest2.uri = uri;
                singleSharehubFilesRequest2.nodeName = str2;
                // The new request calls searchFiles2 at offset 0 with size iMax, so one call spans
                // what the furthest device has reached. Its nextOffset is also preset to iMax.
                singleSharehubFilesRequest2.nextOffset = iMax;
                MotoDesktopLog.debug("SingleSharehubFilesRequest", "requestWithOffSet()");
                singleSharehubFilesRequest2.loadedFiles.clear();
                singleSharehubFilesRequest2.searching = true;
                singleSharehubFilesRequest2.searchFiles2(0, iMax, str2);
            }
        }
    }
}
