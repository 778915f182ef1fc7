/*
 * Starts saving a batch of files through a shared DownloadTaskManager. Items are copied into a
 * deque, the manager's counters, ID list and task map are reset unless an unfinished batch is
 * running, each queued item goes to an ActionDispatcher bound to this task, and an idle manager
 * with waiting tasks then shows a progress notification, turns busy and saves the first task.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class FilesDownloadTask implements Runnable {
    public final DownloadTaskManager downloader;
    public final ArrayList items;

    public FilesDownloadTask(DownloadTaskManager downloader, ArrayList items) {
        this.downloader = downloader;
        this.items = items;
    }

    @Override
    public final void run() {
        ArrayDeque deque = new ArrayDeque();
        items.forEach(new ActionDispatcher(deque, 3));
        DownloadTaskManager downloadTaskManager = this.downloader;
        // busy is a snapshot used only for the reset test; the later checks read the field again.
        boolean busy = downloadTaskManager.busy;
        AtomicInteger successCount = downloadTaskManager.successCount;
        AtomicInteger failedCount = downloadTaskManager.failedCount;
        HashMap taskInfos = downloadTaskManager.taskInfos;
        ArrayList taskIds = downloadTaskManager.taskIds;
        // Reset the bookkeeping unless a batch is still in progress
        if (!busy || failedCount.get() + successCount.get() == taskIds.size()) {
            // E.g. busy with 3 IDs, 2 successes and 1 failure: 2 + 1 == 3, so the finished batch
            // is cleared.
            taskIds.clear();
            taskInfos.clear();
            failedCount.set(0);
            successCount.set(0);
        }
        deque.forEach(new ActionDispatcher(this, 4));
        LogUtil.debug("FilesDownloadExecutor", "download " + ("mDownloadMap:" + taskInfos.size() + ", mIsDownloading:" + downloadTaskManager.busy + ", mDownloadList:" + taskIds.size() + ", downloadItems:" + deque.size()));
        if (downloadTaskManager.busy || taskInfos.isEmpty()) {
            return;
        }
        NotificationState.showProgressNotification(downloadTaskManager.application, 0, 0, taskIds.size());
        downloadTaskManager.busy = true;
        // HashMap order is unspecified, so which task is saved first is not fixed.
        FileSaveState state = (FileSaveState) taskInfos.values().iterator().next();
        state.saveTask.saveFile(state.filePath, state.fileName);
    }
}
