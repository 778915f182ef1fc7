/*
 * Does background maintenance on the clipboard history held by a ClipboardHistoryManager, with the
 * job chosen by the mode given at construction. The jobs work on the manager's in-memory records
 * list and on the DatabaseManager singleton for the manager's context. The trim job reloads that
 * list before cutting it down. The outdated and delete-all jobs change the database and then
 * reload or clear the list before calling the manager's dispatchPending. The copy job only writes
 * the target file and then hands its path back to the manager through postTask.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;

import android.net.Uri;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one of three clipboard-history jobs, chosen by mode. Mode 0 trims the history to 20
 * records, mode 1 drops records older than an hour, mode 7 copies a remote clip's image from the share hub
 * into the history, and any other value deletes everything.
 */
public final class ClipboardHistoryTask implements Runnable {

    public final int mode;

    public final ClipboardHistoryManager manager;

    // Mode 7 only: where the remote clip's image goes, the device it came from, and its share hub uri.
    public final String path;
    public final String deviceId;
    public final Uri uri;

    /**
     * Sets path, deviceId and uri to null, so mode 7 needs the other constructor.
     */
    public ClipboardHistoryTask(ClipboardHistoryManager clipboardHistoryManager, int i) {
        this.mode = i;
        this.manager = clipboardHistoryManager;
        this.path = null;
        this.deviceId = null;
        this.uri = null;
    }

    public ClipboardHistoryTask(ClipboardHistoryManager clipboardHistoryManager, String path, String deviceId, Uri uri, int i) {
        this.mode = i;
        this.manager = clipboardHistoryManager;
        this.path = path;
        this.deviceId = deviceId;
        this.uri = uri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ClipboardHistoryManager clipboardHistoryManager = this.manager;
                DatabaseManager databaseManager = DatabaseManager.getInstance(clipboardHistoryManager.context);
                // The list is loaded fresh and replaces the manager's records before trimming, so
                // which records survive depends on the order loadRecords returns them in.
                List<ClipRecord> allRecords = databaseManager.loadRecords();
                clipboardHistoryManager.records = allRecords;
                if (allRecords != null && allRecords.size() > 20) {
                    // Records to drop are collected during the loop and removed from the list only
                    // after it. Removing them while indexing would shift later entries and skip
                    // some. For example, with 25 records, indices 20 to 24 are deleted from the
                    // database and 20 records stay in the list.
                    ArrayList arrayList = new ArrayList();
                    for (int i = 20; i < clipboardHistoryManager.records.size(); i++) {
                        arrayList.add(clipboardHistoryManager.records.get(i));
                        databaseManager.deleteById(clipboardHistoryManager.records.get(i).id);
                    }
                    clipboardHistoryManager.records.removeAll(arrayList);
                    return;
                }
                return;
            case 1:
                ClipboardHistoryManager clipboardHistoryManager2 = this.manager;
                clipboardHistoryManager2.getClass();
                MotoDesktopLog.debug("R4ClipboardManager", "clearOutdatedHistory");
                // The cutoff is one hour (3,600,000 ms) before now. Older records are dropped
                // unless their type is 2, which this job never removes.
                long currentTimeMillis = System.currentTimeMillis() - 3600000;
                DatabaseManager databaseManager2 = DatabaseManager.getInstance(clipboardHistoryManager2.context);
                // Matching records are deleted from the database inside the loop, and the
                // in-memory list is replaced by a fresh load once the loop ends.
                for (ClipRecord clipRecord : clipboardHistoryManager2.records) {
                    if (clipRecord.type != 2 && clipRecord.time < currentTimeMillis) {
                        MotoDesktopLog.debug("R4ClipboardManager", "clearOutdatedHistory recorded:" + clipRecord);
                        clipboardHistoryManager2.deleteDownloadedFile(clipRecord);
                        databaseManager2.deleteById(clipRecord.id);
                        clipboardHistoryManager2.clearSystemClipboard(clipRecord);
                        clipboardHistoryManager2.clearClipboardIfMatch(clipRecord);
                    }
                }
                clipboardHistoryManager2.records = databaseManager2.loadRecords();
                clipboardHistoryManager2.dispatchPending();
                // The clear-history alarm is started again after each pass.
                clipboardHistoryManager2.startClearHistoryAlarm();
                return;
            case 7:
                // Copies a remote clip's image from the share hub (the peer's document provider) into
                // the history files, then records it as a type 1 (file) history entry.
                MotoDesktopLog.debug("R4ClipboardManager", "copy clip from share hub, device:" + this.deviceId + ", uri:" + this.uri);
                // try-with-resources closes both streams even when the copy fails. On any
                // exception the task logs and returns without posting, so a partly written file at
                // path is not handed to the manager.
                try (InputStream in = this.manager.context.getContentResolver().openInputStream(this.uri);
                     OutputStream out = new FileOutputStream(this.path)) {
                    // The copy moves 64 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[65536];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("R4ClipboardManager", "copy clip from share hub failed", e);
                    return;
                }
                // Reached only when the whole copy finished without an exception.
                this.manager.postTask(1, this.path);
                return;
            default:
                ClipboardHistoryManager clipboardHistoryManager3 = this.manager;
                clipboardHistoryManager3.getClass();
                MotoDesktopLog.debug("R4ClipboardManager", "deleteAllClipboardHistory");
                // Files and clipboard contents tied to each record are cleared first, while the
                // records list still holds them.
                for (ClipRecord clipRecord2 : clipboardHistoryManager3.records) {
                    clipboardHistoryManager3.deleteDownloadedFile(clipRecord2);
                    clipboardHistoryManager3.clearSystemClipboard(clipRecord2);
                    clipboardHistoryManager3.clearClipboardIfMatch(clipRecord2);
                }
                DatabaseManager databaseManager3 = DatabaseManager.getInstance(clipboardHistoryManager3.context);
                databaseManager3.getClass();
                // A failure of the delete-all query is only logged, and the in-memory list is
                // cleared either way.
                try {
                    ClipboardDao clipboardDao = ((AppDatabase) databaseManager3.database).getWfdConnectedDeviceDao();
                    ApiDispatchFunction deleteAllFunction = new ApiDispatchFunction(11);
                    RoomQueryHelper.performBlocking((AppDatabase_Impl) clipboardDao.store, false, true, deleteAllFunction);
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("DBManager", "delete ClipboardRecord error!", e);
                }
                clipboardHistoryManager3.records.clear();
                clipboardHistoryManager3.dispatchPending();
                return;
        }
    }
}
