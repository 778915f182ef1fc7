/*
 * Keeps the app's clipboard history: one shared instance holds the record list, runs background
 * work on a single-thread executor, and relays the core's primary-clip-changed callback to
 * registered listeners. The core callback is registered when the first listener is added and
 * removed when the list empties. Saving a record writes it to the database and reloads the whole
 * list. Removing one deletes its downloaded file when no other record shares it and clears any
 * clipboard still holding its content. The constructor registers the clear-history receiver and
 * sets an alarm one hour ahead that sends that broadcast, and getNtfId hands out one notification
 * id per device.
 */
package com.motorola.mobiledesktop;

import kotlin.io.FilesKt;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.IRdpPimaryClipChangedListener;
import com.motorola.mobiledesktop.service.beans.ClipboardData;

import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ClipboardHistoryManager {
    public static ClipboardHistoryManager instance;
    public EventDispatchReceiver clearHistoryReceiver;
    public final Context context;

    public final ClipboardData.ClipboardDataClipboard clipboardData;
    public final ExecutorService executor;
    /**
     * Guarded by its own monitor; registration of the core callback follows its changes between
     * empty and non-empty.
     */
    public final ArrayList listeners;
    /**
     * A synchronized set, walked by dispatchPending after each save.
     */
    public final Set pendingIds;
    /**
     * Replaced by saveRecord with a fresh load from the database; removeRecord and
     * deleteDownloadedFile work on it directly.
     */
    public List<ClipRecord> records;
    /**
     * Maps a device id to the notification id getNtfId first gave it.
     */
    public final HashMap ntfIdMap;
    /**
     * Stays within 1 to 999 once getNtfId has handed out an id.
     */
    public int ntfIdCounter;
    public final IRdpPimaryClipChangedListener.RdpPrimaryClipListener clipChangedListener;

    public ClipboardHistoryManager(Context context) {
        this.listeners = new ArrayList();
        this.pendingIds = Collections.synchronizedSet(new HashSet());
        this.ntfIdCounter = 0;
        this.clipboardData = new ClipboardData.ClipboardDataClipboard();
        this.ntfIdMap = new HashMap();
        // The core's clip-changed callback reaches every registered listener.
        this.clipChangedListener = new IRdpPimaryClipChangedListener.RdpPrimaryClipListener() {
            // The list is copied under its lock and the listeners are called outside it, so a
            // listener can add or remove listeners during the callback without blocking or
            // disturbing the iteration.
            @Override
            public void onRdpPrimaryClipChanged() {
                ArrayList<ClipboardListener> copy;
                synchronized (ClipboardHistoryManager.this.listeners) {
                    copy = new ArrayList<ClipboardListener>(ClipboardHistoryManager.this.listeners);
                }
                for (ClipboardListener clipboardListener : copy) {
                    clipboardListener.onPrimaryClipChanged();
                }
            }
        };
        this.context = context;
        // The single thread runs the initial ClipboardHistoryTask and every postTask job one at a
        // time, in the order they were submitted.
        this.executor = Executors.newSingleThreadExecutor();
        this.executor.execute(new ClipboardHistoryTask(this, 0));
        MotoDesktopLog.debug("R4ClipboardManager", "registerClearHistoryReceiver:" + this.clearHistoryReceiver);
        if (this.clearHistoryReceiver == null) {
            this.clearHistoryReceiver = new EventDispatchReceiver(this, 29);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.motorola.readyfor.ACTION_CLEAR_HISTORY");
            // The clear-history filter is registered along with the internal permission and the
            // RECEIVER_NOT_EXPORTED flag.
            ReceiverCompat.registerReceiver(context, this.clearHistoryReceiver, intentFilter, "com.motorola.mobiledesktop.permission.INTERNAL", null, Context.RECEIVER_NOT_EXPORTED);
        }
        startClearHistoryAlarm();
    }

    public static ClipboardHistoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHistoryManager.class) {
                if (instance == null) {
                    // The application context is stored, so the shared instance does not hold
                    // whatever context the first caller passed.
                    instance = new ClipboardHistoryManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final void addListener(ClipboardListener clipboardListener) {
        synchronized (this.listeners) {
            // Only the first listener registers the shared callback with the core; a missing core
            // manager or a thrown exception is only logged, and the listener is added anyway.
            if (this.listeners.isEmpty()) {
                MotoDesktopCoreManager activityLauncher = MotoDesktopCoreManager.getInstance(this.context);
                IRdpPimaryClipChangedListener.RdpPrimaryClipListener clipChangedListenerStub = this.clipChangedListener;
                MotoDesktopLog.debug("MotoDesktopCoreManager", "addPrimaryClipChangedListener");
                try {
                    IMotoDesktopManager iMotoDesktopManager = activityLauncher.motoDesktopManager;
                    if (iMotoDesktopManager != null) {
                        iMotoDesktopManager.addPrimaryClipChangedListener(clipChangedListenerStub);
                    } else {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "addPrimaryClipChangedListener mMotoDesktopManager is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.listeners.add(clipboardListener);
        }
    }

    public final void clearClipboardIfMatch(ClipRecord clipRecord) {
        // Only text records (type 0) are compared; the app's own ClipboardData is cleared when it
        // holds exactly the record's text.
        if (clipRecord.type == 0) {
            String text = clipRecord.content;
            ClipboardData.ClipboardDataClipboard clipboardDataClipboard = this.clipboardData;
            if (text.equals(clipboardDataClipboard.getText())) {
                clipboardDataClipboard.clear();
            }
        }
    }

    public final void clearSystemClipboard(ClipRecord clipRecord) {
        String path;
        ClipDescription description =
                MotoDesktopCoreManager.getInstance(this.context).getPrimaryClipDescription();
        // Only clips carrying one of this app's two clipboard labels are touched; anything else on
        // the clipboard is left alone.
        if (description != null
                && ("R4Clipboard".equals(description.getLabel())
                        || "R4A_Clipboard".equals(description.getLabel()))) {
            MotoDesktopLog.debug(
                    "R4ClipboardManager",
                    "clearSystemClipboard - status: " + description.getClassificationStatus());
            // Status 1 is ClipDescription's classification-not-complete value; in that state the
            // clip is neither read nor cleared.
            if (description.getClassificationStatus() != 1) {
                ClipData primaryClip =
                        MotoDesktopCoreManager.getInstance(this.context).getPrimaryClip();
                if (primaryClip != null) {
                    // Only the first item is checked. Text records need an exact match, while file
                    // records (type 1) clear the clip when its URI path is non-empty and contains
                    // the record's content, e.g. content /x/a.png against a URI path
                    // /root/x/a.png.
                    ClipData.Item itemAt = primaryClip.getItemAt(0);
                    int type = clipRecord.type;
                    if (type == 0) {
                        String clipText =
                                itemAt.getText() != null ? itemAt.getText().toString() : "";
                        StringUtils4.logConcat(
                                "clearSystemClipboard - clipText: ",
                                clipText,
                                "R4ClipboardManager");
                        if (clipText.equals(clipRecord.content)) {
                            MotoDesktopCoreManager.getInstance(this.context);
                            ((ClipboardManager) MotoDesktopCoreManager.appContext.getSystemService("clipboard"))
                                    .clearPrimaryClip();
                            return;
                        }
                        return;
                    }
                    if (type == 1) {
                        if (itemAt.getUri() != null) {
                            path = itemAt.getUri().getPath();
                        } else {
                            path = "";
                        }
                        if (!LogUtil.logAndIsEmpty(
                                        "clearSystemClipboard - clipPath: ",
                                        path,
                                        "R4ClipboardManager",
                                        path)
                                && path.contains(clipRecord.content)) {
                            MotoDesktopCoreManager.getInstance(this.context);
                            ((ClipboardManager) MotoDesktopCoreManager.appContext.getSystemService("clipboard"))
                                    .clearPrimaryClip();
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops a record from the list with its downloaded file and any clipboard still holding it,
     * in the order the history deletes use; the caller deletes its database row.
     */
    public final void removeRecord(ClipRecord clipRecord) {
        // deleteDownloadedFile looks in records for other users of the same file but skips this
        // record by its id, so it does not matter that the record is still in the list.
        deleteDownloadedFile(clipRecord);
        this.records.remove(clipRecord);
        clearSystemClipboard(clipRecord);
        clearClipboardIfMatch(clipRecord);
    }

    /**
     * Stores one new record in clipboard_history, then reloads the list from the database and
     * hands it to the listeners (as recordClipboardHistory does after its insert). A failed
     * insert is only logged.
     */
    public final void saveRecord(ClipRecord clipRecord) {
        DatabaseManager db = DatabaseManager.getInstance(this.context);
        try {
            DownstreamConfig dao = ((AppDatabase) db.database).getClipboardHistoryDao();
            RoomQueryHelper.performBlocking((AppDatabase_Impl) dao.channels, false, true, new AppInfoCallable(dao, clipRecord, 2));
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "insert ClipboardRecord error!", e);
        }
        // The list is reloaded even when the insert failed, so records mirrors the table rather
        // than being patched in memory.
        this.records = db.loadRecords();
        // Pending ids are handed to a TypedConsumer (kind 7) only after records has been
        // refreshed.
        dispatchPending();
    }

    /** Deletes a downloaded file (or its folder) unless another record still refers to it. */
    public final void deleteDownloadedFile(ClipRecord clipRecord) {
        // Only file records (type 1) whose path lies under the app's external files directory are
        // deleted; text records and files elsewhere return at once.
        if (clipRecord.type != 1
                || TextUtils.isEmpty(clipRecord.content)
                || !clipRecord.content.startsWith(getFilesDirPath())) {
            return;
        }
        Iterator iterator = this.records.iterator();
        boolean stillUsing = false;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            ClipRecord otherRecord = (ClipRecord) iterator.next();
            // Another record with the same type and path but a different id keeps the file; e.g.
            // two history entries for one download delete nothing until the last of them goes.
            if (clipRecord.type == otherRecord.type
                    && clipRecord.content.equals(otherRecord.content)
                    && clipRecord.id != otherRecord.id) {
                stillUsing = true;
                break;
            }
        }
        MotoDesktopLog.debug(
                "R4ClipboardManager",
                "deleteDownloadedFile stillUsing:" + stillUsing + ", deleteRecord:" + clipRecord);
        if (stillUsing) {
            return;
        }
        File file = new File(clipRecord.content);
        File parentFile = file.getParentFile();
        // A file directly in the files directory is deleted alone, while one in a subfolder takes
        // the whole subfolder with it, e.g. files/abc/photo.jpg removes files/abc.
        if (parentFile == null || parentFile.getAbsolutePath().equals(getFilesDirPath())) {
            FilesKt.deleteRecursively(file);
        } else {
            FilesKt.deleteRecursively(parentFile);
        }
    }

    public final String getFilesDirPath() {
        String absolutePath = this.context.getExternalFilesDir(null).getAbsolutePath();
        StringUtils4.logConcat("getFilesDirPath:", absolutePath, "R4ClipboardManager");
        return absolutePath;
    }

    public final int getNtfId(String deviceId) {
        // An empty device id gets -1 and leaves the counter unchanged.
        if (LogUtil.logAndIsEmpty("getNtfId realDeviceId:", deviceId, "R4ClipboardManager", deviceId)) {
            return -1;
        }
        HashMap hashMap = this.ntfIdMap;
        Integer cachedId = (Integer) hashMap.get(deviceId);
        // A device keeps the first id it was given for as long as the map holds it.
        if (cachedId != null) {
            return cachedId.intValue();
        }
        int nextId = this.ntfIdCounter + 1;
        this.ntfIdCounter = nextId;
        // The counter wraps to stay within 1 to 999: from 999 the next value is 1000, which is
        // reset to 1.
        if (nextId >= 1000) {
            this.ntfIdCounter = 1;
        }
        LogUtil.logAppended(new StringBuilder("generateNtfId mNtfId:"), this.ntfIdCounter, "R4ClipboardManager");
        ConnectNotificationManager.getInstance(this.context);
        // The id is the value from requestCode(9, "") plus the counter, so devices get distinct
        // ids until the counter wraps.
        int requestCode = ConnectNotificationManager.requestCode(9, "") + this.ntfIdCounter;
        hashMap.put(deviceId, Integer.valueOf(requestCode));
        return requestCode;
    }

    public final void dispatchPending() {
        TypedConsumer consumer = new TypedConsumer(this, 7);
        // forEach on the synchronized set holds its lock for the whole walk.
        this.pendingIds.forEach(consumer);
    }

    public final void postTask(int code, String value) {
        // Queued behind earlier tasks on the single-thread executor, so work from successive calls
        // runs in the order it was posted.
        DispatchTask dispatchTask = new DispatchTask(this, code, value, "", 4);
        this.executor.execute(dispatchTask);
    }

    public final void removeListener(ClipboardListener clipboardListener) {
        synchronized (this.listeners) {
            this.listeners.remove(clipboardListener);
            // When the list becomes empty the core callback is unregistered; this also happens
            // when an unknown listener is removed from an already empty list.
            if (this.listeners.isEmpty()) {
                MotoDesktopCoreManager activityLauncher = MotoDesktopCoreManager.getInstance(this.context);
                IRdpPimaryClipChangedListener.RdpPrimaryClipListener clipChangedListenerStub = this.clipChangedListener;
                MotoDesktopLog.debug("MotoDesktopCoreManager", "removePrimaryClipChangedListener");
                try {
                    IMotoDesktopManager iMotoDesktopManager = activityLauncher.motoDesktopManager;
                    if (iMotoDesktopManager != null) {
                        iMotoDesktopManager.removePrimaryClipChangedListener(clipChangedListenerStub);
                    } else {
                        MotoDesktopLog.debug(
                                "MotoDesktopCoreManager",
                                "removePrimaryClipChangedListener mMotoDesktopManager is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void startClearHistoryAlarm() {
        MotoDesktopLog.debug("R4ClipboardManager", "startClearHistoryAlarm");
        AlarmManager alarmManager =
                (AlarmManager) this.context.getSystemService("alarm");
        Context context = this.context;
        // Fires the clear-history broadcast one hour from now.
        alarmManager.setAndAllowWhileIdle(
                1,
                System.currentTimeMillis() + 3600000,
                PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent("com.motorola.readyfor.ACTION_CLEAR_HISTORY")
                                .setPackage(context.getPackageName()),
                        201326592));
    }
}
