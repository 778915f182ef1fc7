/*
 * Connects the FileStation layer to the app's event flow when the app starts. initialize registers
 * listeners on NFSManager, FileStationManager, the share hub op manager, FileRequester and
 * EventDispatcher, and starts the clipboard handler on Apis.ioScope. File list, state and sync
 * notifications from the station become Event objects passed to EventDispatcher.input, and the
 * sync path also feeds AutoCacheManager. Download, cancel and cache outputs from FileRequester go
 * to ShareHubOpManagerImpl and to the download notification code. Download batch events from
 * several sessions are merged through DownloadNotificationAggregator so that the notification
 * shows combined counts.
 */
package com.lenovo.hec.vault.views.api

import android.content.Context
import android.content.res.Configuration
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.CacheEvent
import com.lenovo.hec.vault.api.DownloadEvent
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.IServiceLifecycle
import com.lenovo.hec.vault.api.IStationListener
import com.lenovo.hec.vault.api.ShareHubOpManagerImpl
import com.lenovo.hec.vault.api.components.DownloadNotificationAggregator
import com.lenovo.hec.vault.api.components.FileCacheManager
import com.lenovo.hec.vault.api.components.FileDownloadManager
import com.lenovo.hec.vault.api.components.FileRepository
import com.lenovo.hec.vault.api.components.NFSManager
import com.lenovo.hec.vault.clipboard.ShareHubClipboardManager
import com.lenovo.hec.vault.data.Action
import com.lenovo.hec.vault.data.FileCacheState
import com.lenovo.hec.vault.data.State
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.views.FileDownloadHandler
import com.lenovo.hec.vault.window.WindowController
import kotlinx.coroutines.launch

/**
 * Singleton holder of the setup code; initialize has no guard of its own, so calling it twice
 * repeats every registration below.
 */
object ApiInitializer {
    
    private const val TAG = "ApiInitializer"

    // Size of the last reported file list; a change resets the clipboard update flags.
    internal var lastNotifyFileSize = 0
    
    /**
     * Runs the setup steps in a fixed sequence. The EventDispatcher output handler is attached
     * last, after the station listeners that call EventDispatcher.input have been registered.
     */
    fun initialize() {
        FSLog.d(TAG, "Initializing FileStation APIs...")
        setupNFSListeners()
        setupFileStationListeners()
        setupServiceLifecycle()
        setupShareHubCallback()
        setupClipboardHandler()
        setupRequesterOutput()
        setupEventDispatcherOutput()
        FSLog.d(TAG, "FileStation APIs initialization completed")
    }

    private fun setupNFSListeners() {
        // Each successful mount triggers auto-caching for the device id that was just mounted.
        NFSManager.addOnMountSuccessListener { deviceId ->
            FSLog.d(TAG, "Receive onMountSuccess, deviceId: $deviceId")
            AutoCacheManager.processAutoCacheIfMounted(deviceId)
        }
    }

    private fun setupFileStationListeners() {
        FileStationManager.registerListener(object : IStationListener {
            override fun notifyDownloadFileRemoved(fileId: String) {
                FSLog.d(TAG, "notifyDownloadFileRemoved : fileIds = $fileId")
                EventDispatcher.input(Event.DownloadFileRemoved(fileId))
            }

            override fun notifyFileDataListChanged(
                action: Action,
                fileIds: List<String>
            ) {
                // Only the list size is compared. A report that keeps the count unchanged, such as
                // one removal and one addition, leaves the clipboard flags set. Example: sizes 3
                // then 3 change nothing; 3 then 4 clears both flags and stores 4.
                val newSize = fileIds.size
                FSLog.d(
                    TAG,
                    "notifyFileDataListChanged: ${action.name}-${newSize}, $lastNotifyFileSize"
                )
                if (newSize != lastNotifyFileSize) {
                    FileStationUtils.setIsUpdateByClipboard(false)
                    ShareHubClipboardManager.resetClipboardUpdateFlag()
                    lastNotifyFileSize = newSize
                }
                // The UI refresh event is dispatched first, then the share hub listeners get the
                // current full list rather than only the changed ids.
                EventDispatcher.input(Event.RefreshFileList(action, fileIds))
                ShareHubOpManagerImpl.notifyShareHubListUpdated(ShareHubOpManagerImpl.getShareHubList())
                // On removal, any pending cache and download work for the removed ids is cancelled
                // after the refresh has been dispatched.
                if (action == Action.Remove) {
                    FileCacheManager.cancelCache(fileIds, false)
                    FileDownloadManager.cancelDownload(fileIds)
                }
            }

            override fun notifyFileStateChanged(
                fileIds: List<String>,
                state: State
            ) {
                FSLog.d(TAG, "notifyFileStateChanged : size = ${fileIds.size}, $state")
                // CacheChanged is handled by AutoCacheManager alone; the early return means no
                // FileStateChanged event and no share hub update are sent for it.
                if (state == FileCacheState.CacheChanged) {
                    AutoCacheManager.handleFileCacheChanged(fileIds)
                    return
                }
                EventDispatcher.input(Event.FileStateChanged(fileIds, state))
                ShareHubOpManagerImpl.notifyShareHubListUpdated(ShareHubOpManagerImpl.getShareHubList())
            }

            override fun notifyFileSyncResult(
                successIds: List<String>,
                failedIds: List<String>,
                groupId: String,
                fromRemoteSync: Boolean
            ) {
                FSLog.d(
                    TAG,
                    "notifyFileSyncMessage : successIds = ${successIds.size}, failedIds = ${failedIds.size}"
                )
                // The sync result is dispatched before any auto-cache work, so listeners see it
                // even when nothing gets cached.
                EventDispatcher.input(
                    Event.FileSyncResult(
                        successIds,
                        failedIds,
                        groupId,
                        fromRemoteSync
                    )
                )

                // Failed files that already have a cached entry are auto-cached together with the synced ones.
                val failedIdsByCached = failedIds.filter { id ->
                    val cachedMobileIds =
                        FileRepository.getCachedFileItemDataList().map { it.fileData.fileId }
                    cachedMobileIds.contains(id)
                }
                // Failed ids that have a cached entry come first, then the successful ones;
                // duplicates between the two lists are not removed here. Example: failed [a, b]
                // where only b is cached, plus success [c], gives [b, c].
                val cacheSuccessIds = failedIdsByCached + successIds
                // With no candidates there is nothing to queue and no device is processed.
                if (cacheSuccessIds.isEmpty()) {
                    return
                }

                // Ids that FileCacheManager already reports as cached are dropped; if every
                // candidate is cached, the method returns before queuing.
                val filesToCache = cacheSuccessIds.filterNot { FileCacheManager.isCached(it) }
                FSLog.d(TAG, "Auto cache queued: ${filesToCache.size}")
                if (filesToCache.isEmpty()) {
                    return
                }
                AutoCacheManager.queueAutoCacheFiles(filesToCache)
                // Every id from getPendingDeviceIds is passed to processAutoCacheIfMounted, the
                // same call the mount-success listener makes for a single device. The queued files
                // are therefore handled right away for those devices.
                AutoCacheManager.getPendingDeviceIds().forEach { deviceId ->
                    AutoCacheManager.processAutoCacheIfMounted(deviceId)
                }
            }

            override fun notifyShowSyncAll() {
                FSLog.d(TAG, "receive notify notifyShowSyncAll")
                EventDispatcher.input(Event.RecheckShowPrompt())
            }
        })
    }

    private fun setupServiceLifecycle() {
        FileStationManager.registerServiceLifecycle(object : IServiceLifecycle {
            private var context: Context? = null

            override fun onConfigurationChanged(newConfig: Configuration?) {
                FSLog.d(TAG, "registerServiceLifecycle: onConfigurationChanged")
            }

            override fun onCreate(context: Context?) {
                FSLog.d(TAG, "registerServiceLifecycle: onCreate")
                this.context = context
            }

            // Service teardown is forwarded to DragDropApplication.onDestroy; the other lifecycle
            // callbacks only log.
            override fun onDestroy() {
                FSLog.d(TAG, "registerServiceLifecycle: onDestroy")
                DragDropApplication.onDestroy()
            }

            override fun onStartCommand() {
                FSLog.d(TAG, "registerServiceLifecycle: onStartCommand")
            }

        })
    }

    private fun setupShareHubCallback() {
        // The callback only logs. dataList is nullable, so a null list logs its size as null.
        FileStationManager.getShareHubOpManager().setShareHubUpdateCallback { dataList ->
            FSLog.d(
                TAG,
                "onShareHubListUpdated, dataList size: ${dataList?.size}"
            )
        }
    }

    private fun setupClipboardHandler() {
        // handleClipboardCallback runs in a coroutine on Apis.ioScope, so initialize returns
        // without waiting for it.
        Apis.ioScope.launch {
            ShareHubClipboardManager.handleClipboardCallback()
        }
    }

    private fun setupRequesterOutput() {
        // Only DownloadItem, CancelDownload and CacheItem intents are acted on; every other intent
        // type falls through to the empty branch.
        FileRequester.output { intent ->
            when (intent) {
                is FileIntent.DownloadItem -> {
                    // When downloadEvent is null, nothing happens. Otherwise the share hub
                    // listener is told first, then the same event goes through notification
                    // aggregation.
                    intent.downloadEvent?.let { event ->
                        ShareHubOpManagerImpl.notifyDownloadFilesCallback(
                            event,
                            intent.listener,
                            intent.items
                        )
                        handleDownloadCallback(event)
                    }
                }

                is FileIntent.CancelDownload -> {
                    // Cancel events skip the share hub callback and only update the download
                    // notification path.
                    intent.downloadEvent?.let { event ->
                        handleDownloadCallback(event)
                    }
                }

                is FileIntent.CacheItem -> {
                    intent.cacheEvent?.let { handleCacheCallback(it) }
                }

                else -> {}
            }
        }
    }

    /**
     * Cache events go to the share hub callback only and never reach the download notification
     * code or the aggregator.
     */
    private fun handleCacheCallback(event: CacheEvent) {
        FSLog.d(
            TAG,
            "[notify][cache] receive cache event (notification should NOT update): $event"
        )
        ShareHubOpManagerImpl.notifyCacheFilesCallback(event)
    }

    // Merges the per-session batch events into one aggregated download notification.
    private fun handleDownloadCallback(event: DownloadEvent) {
        FSLog.d(TAG, "download event : $event")
        // Each batch event is passed to the aggregator with its sessionId, and the merged result,
        // not the raw event, decides what FileDownloadHandler shows.
        when (event) {
            is DownloadEvent.BatchStarted -> {
                val mergedProgress = DownloadNotificationAggregator.onBatchStarted(
                    event.sessionId,
                    event.totalFiles
                )
                FSLog.d(
                    TAG,
                    "[notify][download] batch start. sessionId=${event.sessionId}, rawTotal=${event.totalFiles}, " +
                        "mergedTotal=${mergedProgress.totalFiles}, mergedCompleted=${mergedProgress.completedFiles}, " +
                        "mergedProgress=${mergedProgress.overallProgress}"
                )
                // The finished state is reset before the initial notification is shown, and the
                // merged total is used, so a session starting while another runs shows the
                // combined file count.
                FileDownloadHandler.resetAllDownloadFinished()

                FileDownloadHandler.showInitialNotification(
                    mergedProgress.totalFiles,
                    DragDropApplication.app
                )
            }

            is DownloadEvent.BatchProgress -> {
                val mergedProgress = DownloadNotificationAggregator.onBatchProgress(
                    event.sessionId,
                    event.completedCount,
                    event.totalCount,
                    event.overallProgress
                )
                FSLog.d(
                    TAG,
                    "[notify][download] batch progress. sessionId=${event.sessionId}, " +
                        "raw=(${event.completedCount}/${event.totalCount}, ${event.overallProgress}), " +
                        "merged=(${mergedProgress.completedFiles}/${mergedProgress.totalFiles}, ${mergedProgress.overallProgress}), " +
                        "mergedSuccess=${mergedProgress.successCount}, mergedFailed=${mergedProgress.failedCount}"
                )
                // A new progress event is built with this event's sessionId but the merged counts
                // and progress, so the handler displays the aggregate across sessions.
                val progressEvent = DownloadEvent.BatchProgress(
                    event.sessionId,
                    mergedProgress.completedFiles,
                    mergedProgress.totalFiles,
                    mergedProgress.overallProgress
                )
                FileDownloadHandler.handleBatchProgressEvent(
                    progressEvent,
                    DragDropApplication.app
                )
            }

            is DownloadEvent.BatchCompleted -> {
                val mergedProgress = DownloadNotificationAggregator.onBatchCompleted(
                    event.sessionId,
                    event.successCount,
                    event.failedCount
                )
                FSLog.d(
                    TAG,
                    "[notify][download] batch complete. sessionId=${event.sessionId}, rawSuccess=${event.successCount}, " +
                        "rawFailed=${event.failedCount}, mergedSuccess=${mergedProgress.successCount}, " +
                        "mergedFailed=${mergedProgress.failedCount}, mergedCompleted=${mergedProgress.completedFiles}/" +
                        "${mergedProgress.totalFiles}, isAllCompleted=${mergedProgress.isAllCompleted}"
                )
                // The completion notification is emitted only once the aggregator reports every
                // session complete. Until then, this session's completion is shown as merged
                // progress so the notification stays up.
                if (mergedProgress.isAllCompleted) {
                    // When the merged total is 0, the raw counts from this event are used instead.
                    // Example: merged total 0 with event success 2 and failed 1 emits 2 and 1; a
                    // merged total of 7 emits the merged success and failed counts.
                    val effectiveSuccess =
                        if (mergedProgress.totalFiles > 0) mergedProgress.successCount else event.successCount
                    val effectiveFailed =
                        if (mergedProgress.totalFiles > 0) mergedProgress.failedCount else event.failedCount
                    FSLog.d(
                        TAG,
                        "[notify][download] emit completion notification. sessionId=${event.sessionId}, " +
                            "effectiveSuccess=$effectiveSuccess, effectiveFailed=$effectiveFailed"
                    )
                    val completedEvent = DownloadEvent.BatchCompleted(
                        event.sessionId,
                        effectiveSuccess,
                        effectiveFailed
                    )
                    FileDownloadHandler.handleBatchCompletedEvent(
                        completedEvent,
                        DragDropApplication.app
                    )
                } else {
                    FSLog.d(
                        TAG,
                        "[notify][download] keep progress notification (other sessions still running). " +
                            "sessionId=${event.sessionId}"
                    )
                    val progressEvent = DownloadEvent.BatchProgress(
                        event.sessionId,
                        mergedProgress.completedFiles,
                        mergedProgress.totalFiles,
                        mergedProgress.overallProgress
                    )
                    FileDownloadHandler.handleBatchProgressEvent(
                        progressEvent,
                        DragDropApplication.app
                    )
                }
            }

            is DownloadEvent.FileQueued, is DownloadEvent.FileStarted, is DownloadEvent.FileProgress, is DownloadEvent.FileCompleted -> {
            }

            is DownloadEvent.CacheDownloadResult -> {
                // Result events with a non-blank file id are only logged.
                FSLog.d(
                    TAG,
                    "[notify][download] cancel/result event. fileId='${event.fileId}', success=${event.success}"
                )
                // A blank file id marks a cancel-all event.
                if (event.fileId.isBlank()) {
                    FSLog.d(
                        TAG,
                        "[notify][download] clear notification aggregator due to cancel-all event"
                    )
                    // Clearing the aggregator means the next BatchStarted begins a fresh merged
                    // count.
                    DownloadNotificationAggregator.clearAll()
                }
            }
        }
    }

    private fun setupEventDispatcherOutput() {
        // Only DeleteFiles and ExecuteDeleteFiles are handled here; all other events are ignored
        // by this handler.
        EventDispatcher.output { event ->
            when (event) {
                is Event.DeleteFiles -> {
                    FSLog.d(
                        TAG,
                        "request to delete files: " + event.fileIds.size
                    )
                    val items = event.fileIds
                    // An empty id list shows no confirmation dialog.
                    if (items.isNotEmpty()) {
                        FileStationUtils.showDeleteConfirmDialog(
                            DragDropApplication.context,
                            items
                        )
                    }
                }

                is Event.ExecuteDeleteFiles -> {
                    // The delete is sent to FileRequester only while WindowController reports no
                    // window added; otherwise the event is dropped without logging.
                    if (!WindowController.hasWindowAdded()) {
                        FSLog.d(
                            TAG,
                            "execute delete files: " + event.fileIds.size
                        )
                        FileRequester.input(FileIntent.DeleteItem(event.fileIds))
                    }
                }

                else -> {}
            }
        }
    }

}
