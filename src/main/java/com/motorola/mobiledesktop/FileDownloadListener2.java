/*
 * Reports progress and failure of one file save to the shared DownloadTaskManager and updates its
 * counters, taskInfos map, busy flag and lock. Progress values are stored in the file's
 * FileSaveState and pushed through updateProgress, and reaching 100 counts as a success. Either
 * ending removes the entry under the lock. Then, once every task id is accounted for, it shows the
 * result notification; otherwise, while the batch is busy, it starts saveFile for the first entry
 * taskInfos iterates, so finishing one file launches the next.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.lenovoextend.nfsclientlib.FileSaveTask;

/**
 * One listener per file, keyed by fileKey into the downloader's taskInfos. Each task ends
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
        LogHelper.appendAndLog(StringBuilderUtils.concat("download onError:", str, ", mFailedCount:").append(downloadTaskManager.failedCount.get()).append(", mDownloadedCount:")
                .append(downloadTaskManager.successCount.get()).append(", mTotalTaskCount:").append(downloadTaskManager.taskIds.size()).append(", mIsDownloading:"),
                "FilesDownloadExecutor", downloadTaskManager.busy);
        // The failure is counted before taking the lock. The completion test inside the lock
        // compares failed plus downloaded with taskIds.size(). With 3 tasks, 2 downloaded and 1
        // failed, 3 == 3 triggers showDownloadResultNotification.
        downloadTaskManager.failedCount.incrementAndGet();
        synchronized (downloadTaskManager.lock) {
            downloadTaskManager.taskInfos.remove(this.fileKey);
            if (downloadTaskManager.failedCount.get() + downloadTaskManager.successCount.get() == downloadTaskManager.taskIds.size()) {
                DownloadTaskManager.showDownloadResultNotification(downloadTaskManager);
                // busy is cleared only after showDownloadResultNotification returns, so that call
                // still sees it as true.
                downloadTaskManager.busy = false;
            } else {
                // The batch is not complete yet: if it is still busy and entries remain, the next
                // file starts here, and then updateProgress runs for the smaller map.
                if (downloadTaskManager.busy && !downloadTaskManager.taskInfos.isEmpty()) {
                    FileSaveState fileSaveState = (FileSaveState) downloadTaskManager.taskInfos.values().iterator().next();
                    fileSaveState.saveTask.saveFile(fileSaveState.filePath, fileSaveState.fileName);
                }
                DownloadTaskManager.updateProgress(downloadTaskManager);
            }
        }
    }

    @Override
    public final void onProgress(int i) {
        DownloadTaskManager downloadTaskManager = this.downloader;
        // The lookup and the progress write happen outside the lock; only the removal and the
        // completion test are synchronized.
        FileSaveState fileSaveState = (FileSaveState) downloadTaskManager.taskInfos.get(this.fileKey);
        // Updates for a key already removed from taskInfos are ignored.
        if (fileSaveState != null) {
            fileSaveState.progress = i;
            downloadTaskManager.taskInfos.replace(this.fileKey, fileSaveState);
            DownloadTaskManager.updateProgress(downloadTaskManager);
            // Only exactly 100 ends the task. A lower value just updates progress, and a value
            // above 100 never counts as a success.
            if (i == 100) {
                LogHelper.appendAndLog(StringBuilderHelper.withInt(i, "download onProgress progress:", ", mFailedCount:").append(downloadTaskManager.failedCount.get())
                        .append(", mDownloadedCount:").append(downloadTaskManager.successCount.get()).append(", mTotalTaskCount:")
                        .append(downloadTaskManager.taskIds.size()).append(", mIsDownloading:"), "FilesDownloadExecutor", downloadTaskManager.busy);
                downloadTaskManager.successCount.incrementAndGet();
                DownloadTaskManager downloadTaskManager2 = this.downloader;
                synchronized (downloadTaskManager2.lock) {
                    downloadTaskManager2.taskInfos.remove(this.fileKey);
                    if (downloadTaskManager2.failedCount.get() + downloadTaskManager2.successCount.get() == downloadTaskManager2.taskIds.size()) {
                        DownloadTaskManager.showDownloadResultNotification(downloadTaskManager2);
                        downloadTaskManager2.busy = false;
                    } else if (downloadTaskManager2.busy && !downloadTaskManager2.taskInfos.isEmpty()) {
                        FileSaveState fileSaveState2 = (FileSaveState) downloadTaskManager2.taskInfos.values().iterator().next();
                        fileSaveState2.saveTask.saveFile(fileSaveState2.filePath, fileSaveState2.fileName);
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        DownloadTaskManager downloadTaskManager = this.downloader;
        // Only logs. successCount is concatenated through its toString, so the log shows its
        // current count.
        MotoDesktopLog.debug("FilesDownloadExecutor", "download onStart mDownloadedCount:" + downloadTaskManager.successCount + ", total:" + downloadTaskManager.taskIds.size());
    }
}
