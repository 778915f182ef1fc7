/*
 * View model for a share-hub detail screen. It mirrors the manager's share list and keeps per-id
 * entries for auto-sync caching and downloads. The constructor copies the current list, then
 * registers for list, download and cache callbacks and for cache-pause changes, and onCleared
 * undoes each of these. refreshTasks filters the task maps against the ids in the list and passes
 * snapshots to one background executor. Pause changes rewrite entry statuses and then trigger
 * another refresh.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.motorola.filestation.FileStationR4Dispatcher;
import com.syteza.continuity.board.ShareData;
import com.syteza.continuity.board.impl.IShareHubOpManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShareHubDetailViewModel extends ViewModel implements CachePauseListener {
    public final AppViewModel2 autoSyncLiveData;
    public final TaskWorker autoSyncWorker;
    /**
     * Auto-sync entries keyed by share id. Each refresh filters it against the current list ids,
     * and pause changes replace its values.
     */
    public final ConcurrentHashMap<String, CacheEntry3> autoSyncTasks;
    public final DownloadListenerAdapter cacheCallback;
    /**
     * Concurrent id set that each refresh filters against the current list ids, together with the
     * two task maps.
     */
    public final ConcurrentHashMap.KeySetView<String, Boolean> activeIds;
    /**
     * A single thread, so snapshots submitted by refreshTasks run one at a time in submission
     * order.
     */
    public final ExecutorService executor;
    public final TaskWorker downloadWorker;
    public final ConcurrentHashMap<String, CacheEntry3> downloadTasks;
    public final DownloadListenerAdapter2 downloadCallback;
    public final Handler mainHandler;
    public final AppViewModel2 pauseLiveData;
    /**
     * Local copy of the manager's list, which refreshTasks copies again before reading.
     */
    public final ArrayList<ShareData> shareHubList;
    public final IShareHubOpManager shareHubOpManager;

    public ShareHubDetailViewModel() {
        AppViewModel2 liveData = new AppViewModel2();
        this.autoSyncLiveData = liveData;
        AppViewModel2 liveData2 = new AppViewModel2();
        this.pauseLiveData = liveData2;
        IShareHubOpManager shareHubOpManagerImpl = FileStationR4Dispatcher.getInstance().getShareHubOpManager();
        this.shareHubOpManager = shareHubOpManagerImpl;
        // The maps and the list must exist before the initial refreshTasks call below, which reads
        // all of them.
        this.autoSyncTasks = new ConcurrentHashMap<String, CacheEntry3>();
        this.downloadTasks = new ConcurrentHashMap<String, CacheEntry3>();
        this.activeIds = ConcurrentHashMap.newKeySet();
        ArrayList arrayList = new ArrayList<ShareData>();
        this.shareHubList = arrayList;
        Handler handlerMain = new Handler(Looper.getMainLooper());
        this.mainHandler = handlerMain;
        ExecutorService executorNewSingleThreadExecutor = Executors.newSingleThreadExecutor();
        this.executor = executorNewSingleThreadExecutor;
        DownloadListenerAdapter downloadListenerAdapter = new DownloadListenerAdapter(this);
        this.cacheCallback = downloadListenerAdapter;
        DownloadListenerAdapter2 downloadListenerAdapter2 = new DownloadListenerAdapter2(this);
        this.downloadCallback = downloadListenerAdapter2;
        ShareHubListCallback shareHubListCallback = new ShareHubListCallback(this);
        // Each worker is bound to the map it drives, so the auto-sync and download entries stay
        // separate.
        this.autoSyncWorker = new TaskWorker(this.autoSyncTasks, "auto sync", false, false, new FunctionDispatcher2(this, 27));
        this.downloadWorker = new TaskWorker(this.downloadTasks, "download", true, true, new FunctionDispatcher2(this, 27));
        List<ShareData> list = shareHubOpManagerImpl.getShareHubList();
        // A null list skips the initial refresh and leaves the local copy empty.
        if (list != null) {
            arrayList.addAll(list);
            refreshTasks();
        }
        // Callbacks are registered only after the initial copy and refresh have run.
        shareHubOpManagerImpl.setShareHubUpdateCallback(shareHubListCallback);
        shareHubOpManagerImpl.setDownloadFilesCallback(downloadListenerAdapter2);
        shareHubOpManagerImpl.setCacheFilesCallback(downloadListenerAdapter);
        Context context = CachePauseManager2.appContext;
        // Joins the static pause-listener list so onCachePauseChanged is called. Without the
        // removal in onCleared, that static list would keep this instance reachable.
        CachePauseManager2.listeners.add(this);
        MotoDesktopLog.debug("SharehubDetailViewModel", "SharehubDetailViewModel init()");
    }

    public final void refreshTasks() {
        // A manager callback may still arrive after onCleared shut the executor down.
        if (this.executor.isShutdown()) {
            return;
        }
        // Reads from a copy of the list while collecting ids.
        ArrayList arrayList = new ArrayList(this.shareHubList);
        HashSet hashSet = new HashSet();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ShareData shareData = (ShareData) it.next();
            // Null entries are skipped and add no id.
            if (shareData != null) {
                hashSet.add(shareData.getId());
            }
        }
        // Each filter gets the same current id set, so all three collections are checked against
        // one snapshot of the list.
        this.autoSyncTasks.keySet().removeIf(new StaleEntryFilter(hashSet, 1));
        this.downloadTasks.keySet().removeIf(new StaleEntryFilter(hashSet, 2));
        this.activeIds.removeIf(new StaleEntryFilter(hashSet, 3));
        // Copies of both maps and the list are handed over, so the background task sees fixed data
        // while callbacks keep changing the live maps.
        this.executor.execute(new TaskRunnable7(this, new HashMap(this.autoSyncTasks), new HashMap(this.downloadTasks), arrayList, 11));
    }

    public final void reSyncFiles2(ShareData shareData) {
        RemoteClientManager remoteClientManagerGetInstance = RemoteClientManager.getInstance();
        String deviceId = shareData.getDeviceId();
        LinkedList queue = MobileDesktopApplication.activities;
        PairedDeviceConnectStateModel device = remoteClientManagerGetInstance.getDevice(deviceId);
        // An unknown device id does nothing and shows no toast.
        if (device != null) {
            // Only a device with wsFound set is asked to cache. The single id goes out as a
            // one-element list, and cacheCallback receives the manager's responses.
            if (device.wsFound) {
                List listAsList = Arrays.asList(shareData.getId());
                StringUtils4.logWithValue("reSyncFiles() ids ", "SharehubDetailViewModel", listAsList);
                this.shareHubOpManager.cacheShareFiles(listAsList, this.cacheCallback);
                return;
            }
            Context context = MobileDesktopApplication.appContext;
            // The tip text is formatted with the device name.
            Toast.makeText(context, String.format(context.getString(R.string.device_is_offline_tips), device.deviceName), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCachePauseChanged(boolean z10) {
        MiscUtils.logConcatBool("[cache pause] onCachePauseChanged: ", "SharehubDetailViewModel", z10);
        boolean zResetTaskStatuses = false;
        if (z10) {
            // Iterates over a copy of the keys while entries are replaced with put().
            Iterator it = new ArrayList(this.autoSyncTasks.keySet()).iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                CacheEntry3 cacheEntry3 = this.autoSyncTasks.get(key);
                if (cacheEntry3 == null) {
                    continue;
                }
                int i = cacheEntry3.status;
                // On pause, only entries with status 0 or 1 are replaced by a status-4 entry, and
                // all other statuses stay as they are.
                if (i != 1 && i != 0) {
                    continue;
                }
                this.autoSyncTasks.put(key, new CacheEntry3(4));
                zResetTaskStatuses = true;
            }
            // The refresh runs only when at least one status changed.
            if (zResetTaskStatuses) {
                refreshTasks();
            }
        } else {
            MotoDesktopLog.debug("SharehubDetailViewModel", "[cache pause] resetCacheStatus");
            Iterator it2 = new ArrayList(this.autoSyncTasks.keySet()).iterator();
            while (it2.hasNext()) {
                String key2 = (String) it2.next();
                CacheEntry3 cacheEntry32 = this.autoSyncTasks.get(key2);
                if (cacheEntry32 != null) {
                    int i2 = cacheEntry32.status;
                    // On resume, entries with status 3 or 4 in either map are reset to status 0
                    // with a float of 0.0, and other statuses are left alone.
                    if (i2 != 3 && i2 != 4) {
                        continue;
                    }
                    this.autoSyncTasks.put(key2, new CacheEntry3(0, 0.0F));
                    zResetTaskStatuses = true;
                }
            }
            Iterator it3 = new ArrayList(this.downloadTasks.keySet()).iterator();
            while (it3.hasNext()) {
                String key3 = (String) it3.next();
                CacheEntry3 cacheEntry33 = this.downloadTasks.get(key3);
                if (cacheEntry33 != null) {
                    int i3 = cacheEntry33.status;
                    if (i3 != 3 && i3 != 4) {
                        continue;
                    }
                    this.downloadTasks.put(key3, new CacheEntry3(0, 0.0F));
                    zResetTaskStatuses = true;
                }
            }
            if (zResetTaskStatuses) {
                refreshTasks();
            }
        }
        // The pause flag is published after the statuses change, whether or not anything was
        // reset.
        this.pauseLiveData.setValue(z10);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Clearing the manager callbacks first stops new updates from reaching this instance.
        this.shareHubOpManager.setShareHubUpdateCallback(null);
        this.shareHubOpManager.setDownloadFilesCallback(null);
        this.shareHubOpManager.setCacheFilesCallback(null);
        CachePauseManager2.listeners.remove(this);
        // Pending messages on the main handler and on both workers' handlers are dropped before
        // the executor shuts down, after which refreshTasks returns without doing anything.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.autoSyncWorker.handler.removeCallbacksAndMessages(null);
        this.downloadWorker.handler.removeCallbacksAndMessages(null);
        this.executor.shutdown();
    }
}
