/*
 * Turns download events into per-item list state and download notifications, held in one shared
 * singleton. handleDownloadEvent routes each per-file event to a handler. That handler finds the
 * matching row in PanelStates.listData by fileId, updates its fileState and progress bar, then
 * tells the DataUpdateListener which fileId changed. Batch progress and completion come in through
 * their own public methods, which drive the Android notification. The isAllDownloadFinished flag,
 * set on completion, stops late progress events from replacing the final notification. The
 * throttle, clicked-item and timer state lives on the object and carries over between batches.
 */
package com.lenovo.hec.vault.views

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.DownloadEvent
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.components.CacheStateTracker
import com.lenovo.hec.vault.api.components.DownloadStateTracker
import com.lenovo.hec.vault.api.components.FileCacheManager
import com.lenovo.hec.vault.api.components.FileOperationManager
import com.lenovo.hec.vault.data.FileDownloadState
import com.lenovo.hec.vault.data.FileItemNewState
import com.lenovo.hec.vault.data.transfer.FileCacheStatus
import com.lenovo.hec.vault.helpers.FileDataStoreHelper
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.NotificationUtils
import com.lenovo.hec.vault.utils.findFirst
import com.lenovo.hec.vault.views.api.FileIntent
import com.lenovo.hec.vault.views.api.FileRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/**
 * Handles download events: updates list item states and the download notifications.
 */
object FileDownloadHandler {
    private const val TAG = "FileDownloadHandler"
    /**
     * Ids passed to addClickedItem. On successful completion an id is removed and its file opened;
     * on failure it is only removed. Since remove drops one occurrence, an id added twice is still
     * present after one successful completion and will trigger a second open.
     */
    private val clickedItemList = mutableListOf<String>()
    /**
     * One pending hide-complete-icon coroutine per fileId. It is cancelled when the file is queued
     * again or completes again, so an older timer cannot hide a newer icon.
     */
    private val delayJobs = mutableMapOf<String, Job>()

    /** Set when a completed batch contained at least one .apk file; reset when a new batch starts. */
    private var isDownloadFilesContainsApk = false
    /**
     * Routes the notification buttons: cancel becomes a CancelDownload intent, and view-files
     * opens a folder.
     */
    private val downloadNtfEventCallback = object : NotificationUtils.NtfEventCallback {
        override fun onCancel() {
            FSLog.d(TAG, "notification callback: onCancel")
            FileRequester.input(FileIntent.CancelDownload())
        }

        override fun onViewFiles() {
            FSLog.d(TAG, "notification callback: onViewFiles $isDownloadFilesContainsApk")
            // The APK flag describes the most recent completed batch. A batch with an APK on SDK
            // 37 or higher opens the downloads or file manager; every other case opens the
            // document UI Downloads folder.
            if (Build.VERSION.SDK_INT >= 37
                && isDownloadFilesContainsApk) {
                FileOperationManager.openDownloadsOrFileManager(DragDropApplication.app)
            } else {
                FileStationUtils.openDocumentUiDownloadFolder(DragDropApplication.app)
            }
        }
    }

    /**
     * Called before each notification is shown, so the buttons always reach
     * downloadNtfEventCallback.
     */
    private fun ensureDownloadNtfCallback() {
        NotificationUtils.setDownloadNtfCallback(downloadNtfEventCallback)
    }


    /**
     * Throttle state for batch notifications. The -1 start means the first update passes both
     * checks: elapsedRealtime minus -1 is normally well over 500 ms, and no real progress equals
     * -1.
     */
    private var lastProgress = -1
    private var lastTime = -1L
    private const val intervalTime = 500
    /**
     * Set when a batch completes and cleared when a new batch starts or resetAllDownloadFinished
     * is called.
     */
    private var isAllDownloadFinished = false

    /**
     * Handle batch started event
     */
    private fun handleBatchStartedEvent() {
        // A new batch clears both flags, so progress notifications show again and view-files stops
        // assuming APKs.
        isAllDownloadFinished = false
        isDownloadFilesContainsApk = false
    }

    /**
     * Puts a queued row back to a clean pending look. Rows already downloading keep their
     * progress, and ids not in the list are ignored.
     */
    private fun handleFileQueuedEvent(
        event: DownloadEvent.FileQueued, states: PanelView.PanelStates,
        listener: DataUpdateListener
    ) {
        val fileId = event.fileId
        val data = states.listData.findFirst { it.fileData.fileId == fileId }
        FSLog.d(TAG, "handleFileQueuedEvent: ${data?.fileData?.fileName}, ${data?.fileData?.fileId}")

        if (data != null) {
            // Skip if already downloading
            if (data.isDownloading()) {
                FSLog.d(TAG, "handleFileQueuedEvent skip: already downloading, fileId=${fileId}")
                return
            }
            FileCacheManager.resetFailedCacheStatusIfNeeded(fileId)
            // Drops any hide timer left from an earlier completion; otherwise it could fire while
            // the file downloads again.
            cancelDelayJob(fileId)
            data.fileState.cacheStatus = FileCacheStatus.NOT_CACHED
            data.fileState.cacheProgress = 0f
            data.fileState.downloadState = FileDownloadState.NotDownload
            data.setShowCacheCompleteIcon(false)
            data.setShowDownloadCompleteIcon(false)
            data.itemProgressBarValue = 0
            listener.onDataChanged(fileId)
        }
    }

    private fun handleFileStartedEvent(
        event: DownloadEvent.FileStarted, states: PanelView.PanelStates,
        listener: DataUpdateListener
    ) {
        val fileId = event.fileId
        val data = states.listData.findFirst { it.fileData.fileId == fileId }
        FSLog.d(TAG, "handleFileStartedEvent: ${data?.fileData?.fileName}, ${data?.fileData?.fileId}")

        // Runs even when the row is not in the list, so the cache status is reset either way.
        FileCacheManager.resetFailedCacheStatusIfNeeded(fileId)
        if (data != null) {
            data.fileState.cacheStatus = FileCacheStatus.NOT_CACHED
            data.fileState.cacheProgress = 0f
            data.fileState.downloadState = FileDownloadState.Downloading
            data.fileState.newItemState = FileItemNewState.NotNew
            data.itemProgressBarValue = 0
            listener.onDataChanged(fileId)
        }
    }

    /**
     * Returns true when the caller should skip this update. A value of 100 passes the 500 ms gate
     * but is still dropped if it equals lastProgress. A skip for a short interval leaves lastTime
     * alone, so with events every 300 ms (at 0, 300 and 600 ms) the first and the third get
     * through.
     */
    private fun checkIntervalProgressAndTime(progress: Int): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastTime < intervalTime && progress != 100) {
            // The time interval is too short, ignore it
            FSLog.w(TAG, "interval time is too short, return. ${currentTime - lastTime}")
            return true
        }
        // lastTime is updated before the equality check, so an unchanged progress value still
        // restarts the 500 ms window.
        lastTime = currentTime
        if (progress == lastProgress) {
            // total progress is not update, ignore it
            FSLog.w(TAG, "total progress is not update, return")
            return true
        }
        lastProgress = progress
        return false
    }

    private fun handleFileProgressEvent(
        event: DownloadEvent.FileProgress,
        states: PanelView.PanelStates,
        listener: DataUpdateListener
    ) {
        val fileId = event.fileId
        // toInt truncates, so 42.9 becomes 42.
        val progress = event.progress.toInt()

        FSLog.d(TAG, "download Progress: $fileId, $progress")

        val data = states.listData.findFirst { it.fileData.fileId == fileId }
        FSLog.d(
            TAG,
            "handleFileProgressEvent: ${data?.fileData?.fileName}, ${data?.fileData?.fileId}"
        )

        // Only a row currently downloading accepts progress, so a late progress event after
        // completion or failure cannot overwrite the final state.
        if (data != null && data.isDownloading()) {
            data.itemProgressBarValue = progress
            listener.onProgressDataChanged(fileId)
        }
    }

    private fun handleFileCompletedEvent(
        event: DownloadEvent.FileCompleted, states: PanelView.PanelStates,
        context: Context, coroutineScope: CoroutineScope, listener: DataUpdateListener
    ) {
        val fileId = event.fileId
        // Runs for every completion, successful or not, and whether or not the row is listed.
        FileStationManager.removeDownloadShareHubFile(fileId)

        val data = states.listData.findFirst { it.fileData.fileId == fileId }
        FSLog.d(
            TAG,
            "handleFileCompletedEvent: ${data?.fileData?.fileName}, ${data?.fileData?.fileId}"
        )

        CacheStateTracker.clearCancelledByDownload(fileId)

        if (data != null) {
            if (event.success) {
                FileCacheManager.resetFailedCacheStatusIfNeeded(fileId)
                //update data
                val filesUniqueId = data.fileData.fileId
                // The download state is saved to the data store first and then mirrored onto the
                // in-memory row.
                FileDataStoreHelper.getInstance()
                    .updateDownloadState(filesUniqueId, FileDownloadState.Downloaded)
                data.fileState.downloadState = FileDownloadState.Downloaded
                // remove returns true only for a clicked id. The path is the public Downloads
                // directory plus the file name, for example app.apk becomes Downloads/app.apk.
                if (clickedItemList.remove(fileId)) {
                    val file = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ), data.fileData.fileName
                    )
                    FileOperationManager.openApkFile(context, file)
                }
                // Clears any earlier timer so only the one launched below can hide the icon.
                cancelDelayJob(fileId)
                data.setShowDownloadCompleteIcon(true)
                listener.onCompleteIconChanged(fileId, true)
                // The icon hides after 5000 ms, and the job then removes its own map entry. If the
                // scope is cancelled first, delay throws and the icon stays visible.
                val job = coroutineScope.launch {
                    delay(5000)
                    data.setShowDownloadCompleteIcon(false)
                    listener.onCompleteIconChanged(fileId, false)
                    delayJobs.remove(fileId)
                }
                delayJobs[fileId] = job
            } else {
                // Failure is saved the same way as success, and the clicked id is dropped so a
                // later success will not open the file.
                FileDataStoreHelper.getInstance()
                    .updateDownloadState(data.fileData.fileId, FileDownloadState.DownloadFailed)
                data.fileState.downloadState = FileDownloadState.DownloadFailed
                clickedItemList.remove(fileId)
                //show error icon
                listener.onFailedDataChanged(fileId, event.reason)
            }
        }
    }

    fun addClickedItem(fileId: String) {
        clickedItemList.add(fileId)
    }

    /**
     * Stops all pending hides without touching the icons, so any icon currently shown stays shown.
     */
    fun cancelAllDelayJobs() {
        delayJobs.values.forEach { it.cancel(null) }
        delayJobs.clear()
    }

    fun cancelDelayJob(fileId: String) {
        delayJobs[fileId]?.cancel(null)
        delayJobs.remove(fileId)
    }

    fun handleDownloadEvent(
        states: PanelView.PanelStates,
        context: Context,
        event: DownloadEvent,
        lifecycleScope: CoroutineScope,
        listener: DataUpdateListener
    ) {
        FSLog.d(TAG, "handleDownloadEvent: $event")
        // BatchProgress does nothing here and BatchCompleted only sets the finished flag.
        // Notification work for both lives in handleBatchProgressEvent and
        // handleBatchCompletedEvent, which callers invoke separately.
        when (event) {
            is DownloadEvent.BatchStarted -> handleBatchStartedEvent()
            is DownloadEvent.FileQueued -> handleFileQueuedEvent(event, states, listener)
            is DownloadEvent.FileStarted -> handleFileStartedEvent(event, states, listener)
            is DownloadEvent.FileProgress -> handleFileProgressEvent(event, states, listener)
            is DownloadEvent.FileCompleted -> handleFileCompletedEvent(
                event,
                states,
                context,
                lifecycleScope,
                listener
            )

            is DownloadEvent.BatchProgress -> {}
            is DownloadEvent.BatchCompleted -> allFilesDownloadFinished()
            is DownloadEvent.CacheDownloadResult -> {
                // Cache results are not handled here.
            }
        }
    }

    /**
     * The callback is registered even when totalFiles is zero or negative, but in that case no
     * notification is shown.
     */
    fun showInitialNotification(totalFiles: Int, context: Context) {
        FSLog.d(
            TAG,
            "[FileDownloadHandler] Showing initial download notification. total: $totalFiles"
        )
        ensureDownloadNtfCallback()
        if (totalFiles > 0) {
            NotificationUtils.showDownloadProgressNotification(context, 0, 0, totalFiles)
        }
    }

    /**
     * Handle batch progress - update Android notification
     */
    fun handleBatchProgressEvent(event: DownloadEvent.BatchProgress, context: Context) {
        ensureDownloadNtfCallback()
        val completedFiles = event.completedCount
        val totalFiles = event.totalCount
        // The progress is truncated to an Int before throttling, so 57.3 and 57.8 both count as 57
        // and the second is dropped as unchanged.
        val totalProgress = event.overallProgress.toInt()
        //the interval is too short, ignore it
        if (checkIntervalProgressAndTime(totalProgress)) return

        FSLog.d(
            TAG,
            "[FileDownloadHandler] batch progress. " +
                    "completed: $completedFiles, total: $totalFiles, progress: $totalProgress"
        )
        // Only update notification if not all download finished, otherwise it will overwrite success notification
        if (!isAllDownloadFinished) {
            NotificationUtils.showDownloadProgressNotification(
                context, totalProgress, completedFiles, totalFiles
            )
        }
    }

    /**
     * Handle download completed event
     */
    fun handleBatchCompletedEvent(event: DownloadEvent.BatchCompleted, context: Context) {
        ensureDownloadNtfCallback()
        val successCount = event.successCount
        val failedCount = event.failedCount

        // Check if downloaded files contain APK: query session file names
        val downloadInfo = DownloadStateTracker.getSessionInfo(event.sessionId)
        // Checks the session's file names ignoring case, so Setup.APK counts. An unknown session
        // gives false.
        isDownloadFilesContainsApk = downloadInfo?.fileStates?.keys
            ?.any { it.endsWith(".apk", ignoreCase = true) } == true
        FSLog.d(
            TAG,
            "batch complete. " +
                    "success: $successCount, failed: $failedCount, " +
                    "$isDownloadFilesContainsApk"
        )

        // The flag is set before the progress notification is cancelled, so a trailing progress
        // event cannot bring it back over the result notification.
        allFilesDownloadFinished()
        NotificationUtils.cancelDownloadProgressNotification()

        // With 3 succeeded and 0 failed the success notice shows; 0 and 2 gives all-failed; 2 and
        // 1 gives partial. With zero failures the success notice shows even when successCount is
        // 0.
        if (failedCount == 0) {
            NotificationUtils.showDownloadSuccessNotification(context, successCount)
        } else if (successCount == 0) {
            NotificationUtils.showAllFailedNotification(context, failedCount)
        } else {
            NotificationUtils.showDownloadPartialFailedNotification(
                context, successCount, failedCount
            )
        }
    }

    private fun allFilesDownloadFinished() {
        isAllDownloadFinished = true
    }

    /**
     * Lets callers re-enable progress notifications without a BatchStarted event.
     */
    fun resetAllDownloadFinished() {
        isAllDownloadFinished = false
    }

}
