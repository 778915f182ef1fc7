/*
 * Keeps a cached, ordered view of clipboard history for the board interface and handles its
 * actions. History record lists come in through a listener or loadClipboardData. They are
 * converted on a single-thread executor into ShareData keys, each mapped to its source record. The
 * finished map is swapped in on the main thread, and then the callback is told. Id lookups for
 * selecting or showing an item use that cached map, while read and remove requests go to the
 * history manager's executor as ScanTask2 jobs. A non-null callback set through
 * setClipboardCallback attaches the downtime and history listeners, and a null callback detaches
 * them.
 */
package com.motorola.filestation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.ClipRecord;
import com.motorola.mobiledesktop.ListConsumer;
import com.motorola.mobiledesktop.ClipboardHistoryManager;
import com.motorola.mobiledesktop.ScanTask2;
import androidx.navigation.NavDestination;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DowntimeListener;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.LinkState;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteFileInfo;
import com.motorola.mobiledesktop.StringBuilderUtils;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.common.dialog.CommonFileInfoActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.syteza.continuity.board.ShareData;
import com.syteza.continuity.board.impl.IClipboardOpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ClipboardOpManagerImpl implements IClipboardOpManager {
    private static final String TAG = "ClipboardOpManagerImpl";
    /**
     * Receives update, downtime and switch events; while it is null, every notify method returns
     * without doing anything.
     */
    private ClipboardCallback clipboardCallback;
    /**
     * Maps each converted item to the record it came from, in record order; the whole map is
     * replaced by applyClipboardCache rather than edited in place.
     */
    private Map<ShareData, ClipRecord> mClipboardCacheMap;
    /**
     * Handed to the history manager's listener list, so each new record list it delivers starts a
     * rebuild of the cache.
     */
    private final ListConsumer mClipboardHistoryListener;
    private DowntimeListener mDowntimeListener;
    /**
     * A single worker runs cache builds one at a time in submission order, so a later record list
     * is always applied after an earlier one.
     */
    private final Executor mExecutor;
    /**
     * Bound to the main looper; the cache swap and the update callback both run on the main
     * thread.
     */
    private final Handler mHandler;
    private InstantSharingManager mInstantSharingManager;


    public ClipboardOpManagerImpl() {
        this.clipboardCallback = null;
        this.mExecutor = Executors.newSingleThreadExecutor();
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mInstantSharingManager = InstantSharingManager.getInstance(MobileDesktopApplication.instance);
        // Starts empty, so getClipboardData returns an empty list until the first build has been
        // applied.
        this.mClipboardCacheMap = Collections.synchronizedMap(new LinkedHashMap());
        // Forwards downtime changes to the callback; it is registered only while a callback is
        // set.
        this.mDowntimeListener = new DowntimeListener() {
            @Override // com.motorola.mobiledesktop.DowntimeListener
            public void onDowntimeChange(boolean enabled) {
                ClipboardOpManagerImpl.this.onClipboardDowntimeStatusChange(enabled);
            }
        };
        MotoDesktopLog.info(TAG, "ClipboardOpManagerImpl init success this: " + this);
        this.mClipboardHistoryListener = records -> updateClipboardCache(records);
    }

    /**
     * Runs on the executor, because conversion checks files and may query a content provider. Null
     * records, and records whose conversion returns null, are left out of the map. For example, a
     * list of three records with a null in the middle gives a map of two entries, while the log
     * still reports a records size of 3.
     */
    public void buildClipboardCache(final List<ClipRecord> records) {
        final Map<ShareData, ClipRecord> map = new LinkedHashMap<>();
        for (ClipRecord record : records) {
            ShareData data = record != null ? recordToShareData(record) : null;
            if (data != null) {
                map.put(data, record);
            }
        }
        // Hands the finished map to the main thread so the swap and the notification happen
        // together there.
        this.mHandler.post(() -> applyClipboardCache(map, records));
    }

    /**
     * Swaps in the new map and passes the callback a copy of its keys, so the list the callback
     * holds is not tied to the live cache.
     */
    public void applyClipboardCache(Map<ShareData, ClipRecord> cacheMap, List<ClipRecord> records) {
        this.mClipboardCacheMap = cacheMap;
        MotoDesktopLog.info(TAG, "updateClipboardCache recordsSize: " + records.size() + ", " + this.mClipboardCacheMap.size());
        notifyClipboardUpdated(new ArrayList<>(this.mClipboardCacheMap.keySet()));
    }

    /**
     * Type 0 records are text. Any other type treats content as a local path, and falls back to
     * the record's uri when no such file exists. A non-text record with empty content, or with a
     * missing file and no uri, gets only its id and new flag. It returns null only when parsing
     * the uri throws.
     */
    private static ShareData recordToShareData(ClipRecord record) {
        ShareData data = new ShareData();
        String mimeType = "";
        data.setId("" + record.id);
        if (record.type == 0) {
            data.setType(0);
            data.setContent(record.content);
            // Text items always report a size of 2, whatever the length of their content.
            data.setSize(2L);
            data.setCreateTime(record.time);
            data.setUpdateTime(record.time);
        } else if (!TextUtils.isEmpty(record.content)) {
            File file = new File(record.content);
            if (file.exists()) {
                data.setName(file.getName());
                data.setSize(file.length());
                String name = file.getName();
                if (!TextUtils.isEmpty(name)) {
                    // The extension is looked up only when a dot has text on both sides.
                    // "clip.mp4" gives "mp4". ".hidden" (dot at index 0) and "file." (dot last)
                    // skip the lookup, so mimeType stays empty and the type becomes 1.
                    int lastIndexOf = name.lastIndexOf(".");
                    if (lastIndexOf > 0 && lastIndexOf < name.length() - 1) {
                        MimeTypeMap singleton = MimeTypeMap.getSingleton();
                        mimeType = singleton.getMimeTypeFromExtension(name.substring(lastIndexOf + 1));
                    }
                }
                // Type 3 marks video; every other result, including an unknown or null mime type,
                // becomes 1.
                data.setType(mimeType != null && mimeType.startsWith("video/") ? 3 : 1);
                // Builds a content uri for the local file through FileProvider; the branch below
                // may replace it for records from another device.
                data.setUri(FileProvider.getUriForFile(MobileDesktopApplication.instance, "com.motorola.mobiledesktop.files", file));
                data.setFilePath(file.getPath());
                MobileDesktopApplication application = MobileDesktopApplication.instance;
                // A record from another device keeps that device's uri and id
                if (!TextUtils.isEmpty(record.deviceId)
                        && !DeviceHelper.getInstance().isSameDevice(Utils.getRealDeviceId(application), record.deviceId)) {
                    // Source 1 marks a record from another device, and source 2 one from this
                    // device or with no device id.
                    data.setSource(1);
                    if (!TextUtils.isEmpty(record.uri)) {
                        data.setUri(Uri.parse(record.uri));
                    }
                    data.setDeviceId(record.deviceId);
                    data.setContent(record.content);
                } else {
                    data.setSource(2);
                }
                data.setCreateTime(record.time);
                data.setUpdateTime(record.time);
            } else if (!TextUtils.isEmpty(record.uri)) {
                // With no local file, details come from querying the record's uri through the
                // content resolver.
                Uri uri = Uri.parse(record.uri);
                try {
                    data.setUri(Uri.parse(record.uri));
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("ClipboardUtils", "recordToShareData Exception " + record.uri, e);
                    return null;
                }
                RemoteFileInfo info = null;
                Cursor cursor;
                try {
                    // A failed query leaves the cursor null, which is handled like an empty
                    // result.
                    cursor = MobileDesktopApplication.instance.getContentResolver().query(uri, null, null, null);
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("ClipboardUtils", "recordToShareData query Exception " + record.uri, e);
                    cursor = null;
                }
                if (cursor != null && cursor.getCount() > 0) {
                    MotoDesktopLog.debug("ClipboardUtils",
                            "querySharehubRemoteUriInfo:" + uri + " cursor.getCount():" + cursor.getCount());
                    // Only the first row is read, even if the cursor holds more.
                    cursor.moveToFirst();
                    String documentId = cursor.getString(cursor.getColumnIndex("document_id"));
                    String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    String remoteMimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                    long lastModified = cursor.getLong(cursor.getColumnIndex("last_modified"));
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    info = new RemoteFileInfo();
                    info.documentId = documentId;
                    info.displayName = displayName;
                    info.mimeType = remoteMimeType;
                    info.lastModified = lastModified;
                    info.size = size;
                    MotoDesktopLog.debug("ClipboardUtils",
                            "querySharehubRemoteUriInfo file documentId:" + documentId + ", info " + info);
                } else {
                    MotoDesktopLog.debug("ClipboardUtils", "querySharehubRemoteUriInfo:" + uri + " cursor is empty.");
                }
                // The cursor is closed whether or not it held rows.
                if (cursor != null) {
                    cursor.close();
                }
                // If no row was found, name, size and type stay unset, and only device id and
                // times are filled in.
                if (info != null) {
                    data.setName(info.displayName);
                    data.setSize(info.size);
                    String infoMimeType = info.mimeType;
                    data.setType(infoMimeType != null && infoMimeType.startsWith("video/") ? 3 : 1);
                }
                data.setDeviceId(record.deviceId);
                data.setCreateTime(record.time);
                data.setUpdateTime(record.time);
            }
        }
        // Only an isRead value of 1 counts as read; any other value marks the item as new.
        data.setNew(!(record.isRead == 1));
        return data;
    }

    private void launchClipboardEdu() {
        // Opens the education screen for feature 8, with the flag to show it again; a new task is
        // needed because it is started from the application context.
        Intent intent = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
        intent.putExtra("feature_id", 8);
        intent.putExtra("retrigger_edu", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MobileDesktopApplication.instance.startActivity(intent);
    }

    /**
     * Matches ids against the string ids of the cached keys, which are the record ids in decimal.
     * Results follow cache order, repeated ids count once, and a null list gives an empty result.
     * For example, ["7","7"] returns a single record if id 7 is cached.
     */
    private List<ClipRecord> queryClipboardByStringIds(final List<String> ids) {
        MotoDesktopLog.debug(TAG, "queryClipboardByStringIds() ids " + ids + ", mClipboardCacheMap " + this.mClipboardCacheMap);
        final ArrayList<ClipRecord> records = new ArrayList<>();
        if (ids != null) {
            Set<String> idSet = new HashSet<>(ids);
            for (Map.Entry<ShareData, ClipRecord> entry : this.mClipboardCacheMap.entrySet()) {
                ShareData dataIn = entry.getKey();
                ClipRecord recordIn = entry.getValue();
                if (idSet.contains(dataIn.getId())) {
                    records.add(recordIn);
                }
            }
        }
        return records;
    }

    /**
     * A null list is ignored; any other list is queued to the single executor for conversion.
     */
    public void updateClipboardCache(final List<ClipRecord> records) {
        MotoDesktopLog.info(TAG, "updateClipboardCache records " + records);
        if (records != null) {
            this.mExecutor.execute(() -> buildClipboardCache(records));
        }
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public boolean addClipboardItem(String s) {
        LogUtil.appendIntAndLog("addClipboardItem: ", s, TAG);
        // Returns false when no cached item has the given id, so an item missing from the last
        // applied cache cannot be selected.
        List<ClipRecord> records = queryClipboardByStringIds(Arrays.asList(s));
        if (records.isEmpty()) {
            return false;
        }

        // Passes each matched record to the shared link state for selection.
        for(ClipRecord record : records) {
            LinkState.getInstance().selectClipData(record);
        }
        return true;
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public void cancelClipboardDowntime() {
        MotoDesktopLog.debug(TAG, "cancelClipboardDowntime()");
        this.mInstantSharingManager.setDowntime(-1L);
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public List<ShareData> getClipboardData() {
        MotoDesktopLog.debug(TAG, "getClipboardData() " + Integer.valueOf(this.mClipboardCacheMap.size()));
        // Returns a copy of the keys in cache order, so callers cannot change the cache through
        // it.
        return new ArrayList<>(this.mClipboardCacheMap.keySet());
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public long getClipboardDowntime() {
        MotoDesktopLog.debug(TAG, "getClipboardDowntime()");
        return this.mInstantSharingManager.downtimeMillis;
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public List<String> getUntrustedDevices() {
        // Works on a copy of the server paired device list. A device counts if its id is in the
        // local or in the remote untrusted list. Empty ids are skipped, and the set drops
        // duplicates, so the result has no defined order.
        ArrayList<PairedDevice> deviceList = new ArrayList<>(DeviceHelper.getInstance().getServerPairedDevices());
        Set<String> resultIds = new HashSet<>();
        for (PairedDevice device : deviceList) {
            String id = device.deviceId;
            if (!TextUtils.isEmpty(id)) {
                boolean untrustedByLocal = Utils.getShareHubLocalUntrustedDeviceIdList().contains(id);
                boolean untrustedByRemote = Utils.getShareHubRemoteUntrustedDeviceIdList().contains(id);
                // The log prints each flag negated, as enabled or not, and not as untrusted.
                LogUtil.appendBooleanAndLog(StringBuilderUtils.create("getUntrustedDevices() deviceId ", id, " deviceName ")
                        .append(device.deviceName).append(" localEnabled ")
                        .append(!untrustedByLocal).append(", remoteEnabled "), TAG, !untrustedByRemote);
                if (untrustedByLocal || untrustedByRemote) {
                    resultIds.add(id);
                }
            }
        }
        return new ArrayList(resultIds);
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public boolean isClipboardEnabled() {
        boolean z = this.mInstantSharingManager.clipboardEnabled;
        MotoDesktopLog.info(TAG, "isClipboardEnabled(): " + z);
        return z;
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public boolean isGuidClipboardTurnOn() {
        // Guidance to turn the clipboard on is needed exactly when it is off.
        boolean gotoTurnOn = !this.mInstantSharingManager.clipboardEnabled;
        MiscUtils.logConcatBool("isGuidClipboardTurnOn() needTurnOn ", TAG, gotoTurnOn);
        return gotoTurnOn;
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public boolean isInClipboardDowntime() {
        boolean z = this.mInstantSharingManager.isDowntimeActive();
        MiscUtils.logConcatBool("isInClipboardDowntime() downtimeEnabled ", TAG, z);
        return z;
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public void loadClipboardData() {
        ClipboardHistoryManager historyManager = LinkState.getInstance().clipboardService.clipboardController;
        // Takes a snapshot of the history records, and a null history becomes an empty list. The
        // cache is then rebuilt empty and the callback gets an empty list.
        updateClipboardCache(historyManager.records == null ? new ArrayList<>() : new ArrayList<>(historyManager.records));
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public void markItemsAsRead(List<String> itemIds) {
        MotoDesktopLog.debug(TAG, "markItemsAsRead ids: " + itemIds);
        ArrayList<Integer> ids = new ArrayList<>();
        // Ids that fail to parse are logged and skipped. For example, ["3","x","5"] becomes [3,
        // 5]; if none parse, no task is queued.
        if (itemIds != null && !itemIds.isEmpty()) {
            for (String id : itemIds) {
                try {
                    ids.add(Integer.parseInt(id));
                } catch (Exception e2) {
                    MotoDesktopLog.warnWithThrowable(TAG, "markItemsAsRead Exception ", e2);
                }
            }
        }
        if (!ids.isEmpty()) {
            ClipboardHistoryManager historyManager = LinkState.getInstance().clipboardService.clipboardController;
            // Read marking is done as a ScanTask2 with code 25 on the history manager's own
            // executor, not this class's executor.
            historyManager.executor.execute(new ScanTask2(historyManager, ids, 25));
        }
    }

    public void notifyClipboardUpdated(List<ShareData> dataList) {
        // A null list is logged with size 0 and still passed to the callback.
        MotoDesktopLog.info(TAG, "notifyClipboardUpdated: " + (dataList != null ? dataList.size() : 0) + " dataList " + dataList);
        if (this.clipboardCallback != null) {
            this.clipboardCallback.onClipboardUpdated(dataList);
        }
    }

    public void onClipboardDowntimeStatusChange(boolean enable) {
        MiscUtils.logConcatBool("onClipboardDowntimeStatusChange() ", TAG, enable);
        if (this.clipboardCallback != null) {
            this.clipboardCallback.onClipboardDowntimeStatusChange(enable);
        }
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public void onClipboardSwitchStatusUpdate(boolean enable) {
        MiscUtils.logConcatBool("onClipboardSwitchStatusUpdate, enable: ", TAG, enable);
        if (this.clipboardCallback != null) {
            this.clipboardCallback.onClipboardStatusUpdate(enable);
        }
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public void openClipboardEducationPage() {
        MotoDesktopLog.debug(TAG, "openClipboardEducationPage()");
        launchClipboardEdu();
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public void openFilesPage() {
        MotoDesktopLog.debug(TAG, "openFilesPage()");
        // The last activity in the shared list is taken as the current one; it is read while
        // holding the list's lock.
        LinkedList activityStack = MobileDesktopApplication.activities;
        Activity currentActivity;
        synchronized (activityStack) {
            if (!activityStack.isEmpty()) {
                currentActivity = (Activity) activityStack.get(activityStack.size() - 1);
            } else {
                currentActivity = null;
            }
        }
        // If the dashboard is already showing the files destination, it is brought forward with an
        // intent to itself instead of being opened again.
        if ((currentActivity instanceof DashBoardActivity) && ((DashBoardActivity) currentActivity).navController != null) {
            NavDestination currentDestination = ((DashBoardActivity) currentActivity).navController.getCurrentDestination();
            if (currentDestination != null && currentDestination.getId() == R.id.files) {
                Intent intent = new Intent(currentActivity, DashBoardActivity.class);
                intent.addFlags(268566528);
                currentActivity.startActivity(intent);
                return;
            }
        }
        // Otherwise opens feature 14 from the application context, which needs a new task.
        Intent intent2 = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
        intent2.putExtra("feature_id", 14);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MobileDesktopApplication.instance.startActivity(intent2);
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public boolean removeClipboardItems(List<String> itemIds) {
        // Returns true once the removal task is queued, before removal has run; a null or empty
        // list returns false and queues nothing.
        if (itemIds != null) {
            if (!itemIds.isEmpty()) {
                MotoDesktopLog.debug(TAG, "removeClipboardItems ids: " + itemIds.size() + ", " + itemIds);
                ArrayList<Integer> ids = new ArrayList<>();
                itemIds.forEach(id -> ids.add(Integer.valueOf(Integer.parseInt(id))));
                ClipboardHistoryManager historyManager = LinkState.getInstance().clipboardService.clipboardController;
                // Removal uses the same task type as read marking, with code 26.
                historyManager.executor.execute(new ScanTask2(historyManager, ids, 26));
                return true;
            }
        }
        return false;
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public void setClipboardCallback(ClipboardCallback callback) {
        MotoDesktopLog.info(TAG, "setClipboardCallback: " + Boolean.valueOf(callback != null));
        this.clipboardCallback = callback;
        if (this.clipboardCallback != null) {
            this.mInstantSharingManager.addDowntimeListener(this.mDowntimeListener);
            ClipboardHistoryManager historyManager = LinkState.getInstance().clipboardService.clipboardController;
            if (this.mClipboardHistoryListener != null) {
                historyManager.pendingIds.add(this.mClipboardHistoryListener);
            }
        } else {
            // The downtime listener is removed under the lock of the manager's listener list.
            synchronized (this.mInstantSharingManager.downtimeListeners) {
                this.mInstantSharingManager.downtimeListeners.remove(this.mDowntimeListener);
            }
            ClipboardHistoryManager historyManager = LinkState.getInstance().clipboardService.clipboardController;
            if (this.mClipboardHistoryListener != null) {
                historyManager.pendingIds.remove(this.mClipboardHistoryListener);
            }
        }
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public void showClipboardInfo(String itemId) {
        LogUtil.appendIntAndLog("showClipboardInfo: ", itemId, TAG);
        List<ClipRecord> records = queryClipboardByStringIds(Arrays.asList(itemId));
        if (!records.isEmpty()) {
            CommonFileInfoActivity.showClipboardInfo(records.get(0));
        }
    }

    @Override // com.syteza.continuity.board.impl.IClipboardOpManager
    public void turnOnClipboard() {
        MotoDesktopLog.debug(TAG, "turnOnClipboard()");
        // After the state change, the callback receives the enabled value as read from the manager
        // at that moment, not a fixed true.
        this.mInstantSharingManager.notifyStateChanged(2, true, true);
        if (this.clipboardCallback != null) {
            this.clipboardCallback.onClipboardStatusUpdate(this.mInstantSharingManager.clipboardEnabled);
        }
    }
}
