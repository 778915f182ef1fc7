package com.motorola.mobiledesktop;

import com.lenovo.hec.lenovoextend.nfsclientlib.FileSaveTask;

/**
 * One listener per file, keyed by fileKey into the downloader's pendingTasks. Each task ends
 * either at progress 100 or at onError.
 */
public final class FileDownloadListener2 implements FileSaveTask.Listener {
    public final DownloadTaskManager downloader;
    public final String fileKey;

    public FileDownloadListener2(DownloadTaskManager downloader, String str) {
        this.downloader = downloader;
        this.fileKey = str;
    }

    @Override
    public final void onError(String str, int i) {
        DownloadTaskManager downloadTaskManager = this.downloader;
        FileTransferRouter4.appendAndLog(StringBuilderUtils.concat("download onError:", str, ", mFailedCount:").append(downloadTaskManager.failedCount.get()).append(", mDownloadedCount:")
                .append(downloadTaskManager.downloadedCount.get()).append(", mTotalTaskCount:").append(downloadTaskManager.taskIds.size()).append(", mIsDownloading:"),
                "FilesDownloadExecutor", downloadTaskManager.isDownloading);
        // The failure is counted before taking the lock. The completion test inside the lock
        // compares failed plus downloaded with taskIds.size(). With 3 tasks, 2 downloaded and 1
        // failed, 3 == 3 triggers onAllTasksDone.
        downloadTaskManager.failedCount.incrementAndGet();
        synchronized (downloadTaskManager.lock) {
            downloadTaskManager.pendingTasks.remove(this.fileKey);
            if (downloadTaskManager.failedCount.get() + downloadTaskManager.downloadedCount.get() == downloadTaskManager.taskIds.size()) {
                DownloadTaskManager.onAllTasksDone(downloadTaskManager);
                // isDownloading is cleared only after onAllTasksDone returns, so that callback
                // still sees it as true.
                downloadTaskManager.isDownloading = false;
            } else {
                if (downloadTaskManager.isDownloading && !downloadTaskManager.pendingTasks.isEmpty()) {
                    // Starts whichever pending task the map iterates first. Each finished task
                    // starts the next one while isDownloading holds.
                    FileSaveState fileSaveState = (FileSaveState) downloadTaskManager.pendingTasks.values().iterator().next();
                    fileSaveState.task.saveFile(fileSaveState.source, fileSaveState.destination);
                }
                // On error, progress is reported only when tasks remain. The success path reports
                // it on every progress update.
                DownloadTaskManager.notifyProgress(downloadTaskManager);
            }
        }
    }

    @Override
    public final void onProgress(int i) {
        DownloadTaskManager downloadTaskManager = this.downloader;
        FileSaveState fileSaveState = (FileSaveState) downloadTaskManager.pendingTasks.get(this.fileKey);
        // Updates for a key already removed from pendingTasks are ignored.
        if (fileSaveState != null) {
            fileSaveState.progress = i;
            downloadTaskManager.pendingTasks.replace(this.fileKey, fileSaveState);
            DownloadTaskManager.notifyProgress(downloadTaskManager);
            // Only exactly 100 completes a task. Values above 100 are stored but never finish it.
            if (i == 100) {
                FileTransferRouter4.appendAndLog(StringBuilderHelper.withInt(i, "download onProgress progress:", ", mFailedCount:").append(downloadTaskManager.failedCount.get())
                        .append(", mDownloadedCount:").append(downloadTaskManager.downloadedCount.get()).append(", mTotalTaskCount:")
                        .append(downloadTaskManager.taskIds.size()).append(", mIsDownloading:"), "FilesDownloadExecutor", downloadTaskManager.isDownloading);
                // Counted outside the lock, as in onError. The sum check and removal happen under
                // the lock.
                downloadTaskManager.downloadedCount.incrementAndGet();
                DownloadTaskManager downloadTaskManager2 = this.downloader;
                synchronized (downloadTaskManager2.lock) {
                    downloadTaskManager2.pendingTasks.remove(this.fileKey);
                    if (downloadTaskManager2.failedCount.get() + downloadTaskManager2.downloadedCount.get() == downloadTaskManager2.taskIds.size()) {
                        DownloadTaskManager.onAllTasksDone(downloadTaskManager2);
                        downloadTaskManager2.isDownloading = false;
                    } else if (downloadTaskManager2.isDownloading && !downloadTaskManager2.pendingTasks.isEmpty()) {
                        FileSaveState fileSaveState2 = (FileSaveState) downloadTaskManager2.pendingTasks.values().iterator().next();
                        fileSaveState2.task.saveFile(fileSaveState2.source, fileSaveState2.destination);
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        DownloadTaskManager downloadTaskManager = this.downloader;
        MotoDesktopLog.debug("FilesDownloadExecutor", "download onStart mDownloadedCount:" + downloadTaskManager.downloadedCount + ", total:" + downloadTaskManager.taskIds.size());
    }
}
