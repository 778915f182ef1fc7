/*
 * Gives the app a single entry point for listing, caching, downloading, syncing, deleting and
 * sharing files, and hands the real work to FileStationManager and its helper components.
 * Operations that report through listeners are wrapped in callbackFlow, so callers collect
 * CacheEvent, DownloadEvent or CallbackEvent values. The wrapped call runs when the flow is
 * collected, so every new collection starts the operation again. Each flow waits in awaitClose
 * until its collector cancels, except cacheFiles and downloadFiles, which close their own channel
 * once their batch ends.
 */
package com.lenovo.hec.vault.views.api

import android.content.Context
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.CacheEvent
import com.lenovo.hec.vault.api.DownloadEvent
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.IFileDownloadListener
import com.lenovo.hec.vault.api.IFileOperateListener
import com.lenovo.hec.vault.api.ISyncListener
import com.lenovo.hec.vault.api.components.CacheStateTracker
import com.lenovo.hec.vault.api.components.FileCacheManager
import com.lenovo.hec.vault.api.components.FileRepository
import com.lenovo.hec.vault.api.components.FileSyncManager
import com.lenovo.hec.vault.api.components.ShareHubUiManager
import com.lenovo.hec.vault.data.Action
import com.lenovo.hec.vault.data.ClipItemData
import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.data.transfer.CacheStats
import com.lenovo.hec.vault.data.transfer.FileCacheStatus
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.SystemUtil
import com.syteza.continuity.board.DownloadFileItem
import com.syteza.continuity.board.impl.IShareHubOpManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

object Apis {
    private const val TAG = "Apis"
    /**
     * Wait in milliseconds between a local file's FileStarted and FileCompleted events in
     * cacheFiles.
     */
    private const val MOCK_LOCAL_CACHE_DELAY_MS = 2000L

    /**
     * Channel capacity given to cacheFiles and downloadFiles. When buffer follows a callbackFlow,
     * it sets the capacity of the channel that trySend writes into.
     */
    private const val CALLBACK_CAPABILITY = 512

    /**
     * The scope uses a plain Job rather than a supervisor, so a child that fails cancels the
     * scope's other children.
     */
    val ioScope = CoroutineScope(Job() + Dispatchers.IO)

    fun init() {
        ApiInitializer.initialize()
    }

    fun requestFileList(): List<FileItemData> {
        // Sorting by updateTime in descending order puts the most recently updated file first.
        val fileList = FileStationManager.requestFileList().sortedByDescending {
            it.fileData.updateTime
        }
        FSLog.d(TAG, "requestFileList: ${fileList.size}")
        return fileList
    }

    fun requestFileItemData(fileId: String): FileItemData? {
        // Asks for one id only. The result is null when nothing matches, and only the first entry
        // is used if several come back.
        val list = FileStationManager.requestFileList(arrayListOf(fileId))
        return if (list.isEmpty()) {
            null
        } else {
            list[0]
        }
    }

    /**
     * Splits the given file IDs into files whose source is local and files that have to be cached from remote.
     *
     * @param fileIds The list of file IDs to partition.
     * @return A pair of the local file IDs and the remote file IDs.
     */
    private fun partitionLocalAndRemoteFiles(fileIds: List<String>): Pair<List<String>, List<String>> {
        val localFiles = mutableListOf<String>()
        val remoteFiles = mutableListOf<String>()

        fileIds.forEach { fileId ->
            val fileData = FileRepository.getFileDataFromCache(fileId)
            // An id that is not in the repository cache gives null and goes to the remote list, so
            // FileStationManager decides what happens to it.
            if (fileData != null && fileData.fileSource == FileSource.Local.value) {
                localFiles.add(fileId)
            } else {
                remoteFiles.add(fileId)
            }
        }

        return Pair(localFiles, remoteFiles)
    }

    /**
     * Emits CacheEvent values for the whole batch. Local files are simulated in this flow, while
     * remote files go through FileStationManager, and events from both paths share one buffered
     * channel.
     */
    fun cacheFiles(
        fileIds: List<String>,
        listener: IShareHubOpManager.DownloadListener? = null
    ) = callbackFlow {
        FSLog.d(TAG, "[cache] fileIds= ${fileIds.size}")

        // Logs each id's cache status as it was before any work starts.
        for (fileId in fileIds) {
            FSLog.d(
                TAG,
                "[cache] cacheFiles: ${CacheStateTracker.getCacheStatus(fileId)} = $fileId"
            )
        }

        // Separate local files from remote files
        val (localFiles, remoteFiles) = partitionLocalAndRemoteFiles(fileIds)

        // Starts one coroutine per local file inside the producer scope, so cancelling collection
        // also cancels these jobs.
        val localJobs = localFiles.map { fileId ->
            launch {
                val fileData = FileRepository.getFileDataFromCache(fileId)
                // Handles a file that left the repository after partitioning: its coroutine ends
                // without sending any event, and joinAll still finishes.
                if (fileData == null) {
                    return@launch
                }
                // A null path is passed to the tracker as an empty string.
                val path = fileData.filePath ?: ""
                val size = fileData.fileSize
                CacheStateTracker.startCaching(fileId, path)
                // Clears the paused flag for the file before reporting that it started.
                SystemUtil.setFileCachePaused(DragDropApplication.context, fileId, false)
                trySend(CacheEvent.FileStarted(fileId))
                delay(MOCK_LOCAL_CACHE_DELAY_MS)
                CacheStateTracker.setCached(fileId, path, size)
                trySend(CacheEvent.FileCompleted(fileId, true, null, null))
            }
        }

        // Completes when the remote batch ends. If there are no remote files it completes at once,
        // so the closing coroutine below does not wait forever.
        val remoteBatchEnded = CompletableDeferred<Unit>()
        if (remoteFiles.isNotEmpty()) {
            val remoteListener = cacheLoadingListener(remoteFiles.size, listener)
            // Delegation forwards every IFileDownloadListener callback to remoteListener. Only
            // onBatchComplete is overridden, and it completes remoteBatchEnded after forwarding
            // the call.
            FileStationManager.cacheFiles(
                remoteFiles,
                object : IFileDownloadListener by remoteListener {
                    override fun onBatchComplete(successCount: Int, failedCount: Int) {
                        remoteListener.onBatchComplete(successCount, failedCount)
                        remoteBatchEnded.complete(Unit)
                    }
                }
            )
        } else {
            remoteBatchEnded.complete(Unit)
        }

        // The flow completes once every local file and the remote batch have ended; events already
        // sent are still delivered. A collector that cancels first closes it too.
        launch {
            // Waits for the local jobs first and then for the remote batch. Closing the channel
            // after both ends the flow, and events already buffered are still delivered.
            localJobs.joinAll()
            remoteBatchEnded.await()
            channel.close()
        }
        // The empty awaitClose keeps the producer suspended until the channel is closed above or
        // the collector cancels.
        awaitClose { }
    }.buffer(CALLBACK_CAPABILITY)

    /**
     * Sends a CacheCancelResult marked true for each id that FileStationManager reports as
     * cancelled. A null id list is passed on unchanged, and the flow only ends when the collector
     * cancels.
     */
    fun cancelCache(fileIds: List<String>?) = callbackFlow {
        FSLog.d(TAG, "cancelCache: $fileIds")

        FileStationManager.cancelCache(fileIds).forEach { it ->
            trySend(
                CacheEvent.CacheCancelResult(it, true)
            )
        }

        awaitClose {}
    }

    fun getCacheProgress(fileId: String): Float {
        return FileStationManager.getCacheProgress(fileId)
    }

    /**
     * Turns each per-file ISyncListener callback into a CallbackEvent Success or Failed value. The
     * flow stays open until the collector cancels.
     */
    fun syncFiles(fileIds: List<String>) = callbackFlow {
        FSLog.d(TAG, "syncFiles: $fileIds")
        val listener = object : ISyncListener {
            override fun onSuccess(fileId: String) {
                trySend(CallbackEvent.Success(fileId))
            }

            override fun onFailed(
                fileId: String,
                errorCode: Int,
                reason: String?,
            ) {
                trySend(CallbackEvent.Failed(fileId, errorCode, reason))
            }
        }

        FileStationManager.sync(fileIds, listener)
        awaitClose { }
    }

    /**
     * Sends one CallbackEvent per file outcome that the clear-cache listener reports, and stays
     * open until the collector cancels.
     */
    fun clearCache(fileIds: List<String>) = callbackFlow {
        FSLog.d(TAG, "clearCache: ${fileIds.size}")

        FileStationManager.clearCache(
            fileIds,
            object : IFileOperateListener {
                override fun onSuccess(fileId: String) {
                    trySend(CallbackEvent.Success(fileId))
                }

                override fun onFail(fileId: String, errorCode: Int, reason: String?) {
                    trySend(CallbackEvent.Failed(fileId, errorCode, reason))
                }
            },
        )
        awaitClose { }
    }

    fun getCachedPath(fileId: String): String? {
        return FileStationManager.getCachedPath(fileId)
    }

    /**
     * Calls FileCacheManager directly instead of going through FileStationManager. Its outcome is
     * only logged and nothing is reported to the caller.
     */
    fun deleteCachedFiles(fileId: String) {
        FileCacheManager.clearCache(listOf(fileId), object : IFileOperateListener {
            override fun onSuccess(fileId: String) {
                FSLog.d(TAG, "Removed cached file after delete. fileId: $fileId")
            }

            override fun onFail(fileId: String, errorCode: Int, reason: String?) {
                FSLog.w(
                    TAG,
                    "Failed to remove cached file after delete. fileId: $fileId, errorCode: $errorCode, reason: $reason",
                )
            }
        })
    }

    fun deleteFiles(fileIds: List<String>) = callbackFlow {
        FSLog.d(TAG, "deleteFiles: $fileIds")

        FileStationManager.deleteFiles(
            fileIds,
            object : IFileOperateListener {
                override fun onSuccess(fileId: String) {
                    // After a successful delete, removes the file's cached copy and its paused
                    // flag before emitting Success, so no stale cache state is left for that id.
                    deleteCachedFiles(fileId)
                    SystemUtil.clearFileCachePaused(DragDropApplication.context, fileId)
                    trySend(CallbackEvent.Success(fileId))
                }

                override fun onFail(fileId: String, errorCode: Int, reason: String?) {
                    trySend(CallbackEvent.Failed(fileId, errorCode, reason))
                }
            },
        )

        awaitClose { }
    }

    fun openR4Settings(context: Context, moduleType: Int) =
        FileStationManager.openShareHubSettingByType(context, moduleType)

    fun downloadFiles(items: List<DownloadFileItem>) = callbackFlow {
        FSLog.d(TAG, "[download] items= ${items.size}")

        // Starts the batch with a listener built from the item count and the items themselves. All
        // DownloadEvent values emitted here come from that listener.
        FileStationManager.downloadFiles(items, downloadLoadingListener(items.size, items))

        // The listener closes the channel after the batch's BatchCompleted, which ends the flow.
        awaitClose { }
    }.buffer(CALLBACK_CAPABILITY)

    fun cancelDownload(fileIds: List<String>?) = callbackFlow {
        FSLog.d(TAG, "cancelDownload: $fileIds")

        val cancelledIds = FileStationManager.cancelDownload(fileIds)

        // When fileIds is null, one extra result with an empty id is sent before the per-id
        // results.
        if (fileIds == null) {
            trySend(DownloadEvent.CacheDownloadResult("", true))
        }

        cancelledIds
            .forEach {
                trySend(DownloadEvent.CacheDownloadResult(it, true))
            }

        awaitClose { }
    }


    /**
     * Converts each clipboard entry through shareData2SharedClipData and wraps the result in
     * ClipItemData. The whole list is logged.
     */
    fun getClipDataList(): List<ClipItemData> {
        val list = FileStationManager.clipboardManager.getClipboardData()
            .map {
                val sharedClipData = ShareHubUiManager.shareData2SharedClipData(it)
                ClipItemData(sharedClipData)
            }
        FSLog.d(TAG, "getClipDataList(): ${list.size}, $list")
        return list
    }


    fun removeFilesFromAutoCachePending(fileIds: List<String>) {
        AutoCacheManager.removeFilesFromAutoCachePending(fileIds)
    }

    fun getCacheStats(): CacheStats {
        return FileStationManager.getCacheStats()
    }

    /**
     * Pauses every cache, using a listener created with a count of 0, then emits CachePauseResult
     * marked true for each id returned. The flow stays open until the collector cancels.
     */
    fun pausedCache(listener: IShareHubOpManager.DownloadListener? = null) =
        callbackFlow {
            val list = FileStationManager.pauseAllCaches(
                cacheLoadingListener(0, listener)
            )
            FSLog.d(TAG, "[cache pause]: ${list.size}")
            list.forEach { cacheIt ->
                trySend(CacheEvent.CachePauseResult(cacheIt, true))
            }
            awaitClose { }
        }


    fun getCacheStatus(fileId: String): FileCacheStatus {
        return FileStationManager.getCacheStatus(fileId)
    }

    fun isCached(fileId: String): Boolean {
        return FileStationManager.isCached(fileId)
    }

    fun openConnectedDevice(context: Context) {
        FileStationUtils.openDocumentUiConnectedDevice(context)
    }

    fun openDownloadsFolder(context: Context) {
        FileStationUtils.openDocumentUiDownloadFolder(context)
    }

    /**
     * Failures are only logged. When isFormShare is true, each successful id is also posted as
     * AddFileToList.
     */
    fun sendFileData(fileDataList: List<FileData>, groupId: String, isFormShare: Boolean = false) {
        FSLog.d(TAG, "sendFileData, size: ${fileDataList.size}")
        FileStationManager.shareFileData(fileDataList, groupId, object : IFileOperateListener {
            override fun onSuccess(fileId: String) {
                FSLog.d(
                    TAG,
                    "shareFileData onSuccess",
                )
                if (isFormShare) {
                    EventDispatcher.input(Event.AddFileToList(fileId))
                }
            }

            override fun onFail(fileId: String, errorCode: Int, reason: String?) {
                FSLog.d(
                    TAG,
                    "shareFileData onFail, reason: $reason",
                )
            }

        })
    }

    /**
     * Adds the items to the repository cache first, then posts one refresh naming every item's
     * dummyId. The !! throws if any dummyId is null, and by then the items are already in the
     * cache. Returns whatever addFileListIntoCache returned.
     */
    fun sendFileDataToLocal(fileDataList: List<FileItemData>): Int {
        val result = FileRepository.addFileListIntoCache(fileDataList)
        EventDispatcher.input(Event.RefreshFileList(Action.Refresh, fileDataList.map { it.fileData.dummyId!! }))
        return result
    }

    fun checkHaveConnectedDevice() = FileStationManager.hasConnectedDevice()

    fun getDeviceIp(deviceId: String): String {
        return FileStationManager.getDeviceIpAddress(deviceId)
    }

    /**
     * Offline here means only that hasConnectedDevice reports no connected device.
     */
    fun isDeviceOffline() = !checkHaveConnectedDevice()

    fun syncToWhenOnline() {
        FileSyncManager.syncToWhenOnline()
    }
}
