package com.lenovo.hec.vault.views

import android.content.Context
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.Constants
import com.lenovo.hec.vault.api.CacheEvent
import com.lenovo.hec.vault.data.FileDownloadState
import com.lenovo.hec.vault.data.FileItemNewState
import com.lenovo.hec.vault.data.transfer.FileCacheStatus
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.findFirst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Manages cache event callback handling (reads/writes only PanelStates, does not touch Views)
 * Responsibilities:
 * - Handle cache event callbacks (CacheEvent related events)
 * - Manage the 5-second completed-icon timeout
 * - Manage cacheStatus state transitions on completion
 * - Cancel delay tasks when file list refreshes
 */
class FileCacheHandler {

    companion object {
        private const val TAG = "FileCacheHandler"

        /**
         * 5,000 ms, the 5-second display of the completed icon, for both single files and whole
         * batches.
         */
        private const val CACHE_COMPLETE_ICON_DISPLAY_TIME = 5000L

        /**
         * 120,000 ms, 2 minutes, before the paused or failed indicator is auto-hidden.
         */
        private const val PAUSE_OR_FAILED_ICON_DISPLAY_TIME = 120000L
    }

    private var batchCompleteIconJob: Job? = null

    private var pauseOrFailedIconJob: Job? = null

    /**
     * Timeout map for cache completed icon delayed disappear
     * key = fileId, value = Job
     */
    private val delayJobs = mutableMapOf<String, Job>()

    /**
     * Track files currently in QUEUED state
     * Used to determine if cache is ended when isAnyCaching=false
     * key = file_id
     */
    private val queuedFileIds = mutableSetOf<String>()

    /**
     * Clear all delay tasks
     */
    fun cancelAllDelayJobs() {
        delayJobs.values.forEach { it.cancel() }
        delayJobs.clear()
        batchCompleteIconJob?.cancel()
        pauseOrFailedIconJob?.cancel()
        pauseOrFailedIconJob = null
    }

    /**
     * Cancel delayed task for a single file
     */
    fun cancelDelayJob(fileId: String) {
        delayJobs[fileId]?.cancel()
        delayJobs.remove(fileId)
    }

    /**
     * Handle cache event: unified distribution of various event callbacks
     *
     * All operations only read/write PanelStates, does not touch Views.
     */
    fun handleCacheEvent(
        states: PanelView.PanelStates,
        context: Context,
        event: CacheEvent,
        lifecycleScope: CoroutineScope,
        listener: DataUpdateListener
    ) {

        FSLog.d(TAG, "handleCacheEvent: $event")

        when (event) {
            is CacheEvent.BatchStarted -> {
                states.isCacheStarted.updateValue(true)
                states.isCacheCompleted.updateValue(false)
                states.totalCacheCount.updateValue(event.totalFiles)
                // Drop queued ids left from an earlier batch so they do not keep isAnyQueued true
                // for this one.
                queuedFileIds.clear()
                updateGlobalStates(states, lifecycleScope)
            }

            // ===== Notification style callbacks =====

            is CacheEvent.FileQueued -> {
                handleFileQueuedEvent(event, states, listener, lifecycleScope)
            }

            is CacheEvent.FileStarted -> {
                handleFileStartedEvent(event, states, listener, lifecycleScope)
            }

            is CacheEvent.FileProgress -> {
                handleFileProgressEvent(event, states, listener)
            }

            is CacheEvent.FileCompleted -> {
                if (event.success) {
                    handlerSuccessEvent(event, states, context, lifecycleScope, listener)
                } else {
                    handlerFailedEvent(event, states, listener, lifecycleScope, event.reason)
                }
            }

            is CacheEvent.BatchProgress -> {
                // toInt() drops any fractional part, so 99.9 shows as 99.
                states.totalCacheProgress.updateValue(event.overallProgress.toInt())
                // completedCount is 0-based and the index is 1-based: with 2 files done, the index
                // shows 3.
                states.currentCacheIndex.updateValue(event.completedCount + 1)
                updateGlobalStates(states, lifecycleScope)
            }

            is CacheEvent.BatchCompleted -> {
                states.isCacheStarted.updateValue(false)
                states.isShowCachePauseTips.updateValue(false)
                // The only call that passes a success count, which makes it the only path that can
                // mark the batch completed.
                updateGlobalStates(states, lifecycleScope, event.successCount)
            }

            // ===== Answer type callbacks =====

            is CacheEvent.CacheCancelResult -> {
                handleCacheCancelResult(event, states, listener, lifecycleScope)
            }

            is CacheEvent.CachePauseResult -> {
                FSLog.d(TAG, "[cache pause] result callback event: CachePauseResult")
                handleCachePauseResult(event, states, listener, lifecycleScope)
            }
        }

    }

    private fun handlerSuccessEvent(
        callbackEvent: CacheEvent.FileCompleted,
        states: PanelView.PanelStates,
        context: Context,
        lifecycleScope: CoroutineScope,
        listener: DataUpdateListener
    ) {
        val fileId = callbackEvent.fileId

        queuedFileIds.remove(fileId)
        // Cancel a previous timer for this file so it cannot hide the new icon or mark the file
        // New early.
        cancelDelayJob(fileId)
        // No matching item means no per-file change, but the global states are still recomputed
        // below.
        val data = states.listData?.findFirst { it.fileData?.fileId == fileId }
        val newFileId = data?.fileData?.fileId
        val fileName = data?.fileData?.fileName

        FSLog.d(TAG, "handlerSuccessEvent: ${fileName}, ${newFileId}")

        if (data != null) {


            // 4) Change cacheStatus of the file that triggered the event
            data.fileState.cacheStatus = FileCacheStatus.CACHED

            // 5) Show completed icon and start 5-second timer
            data.setShowCacheCompleteIcon(true)
            listener.onCompleteIconChanged(fileId, true)

            // Start timer, auto hide completed icon after 5 seconds
            val job = lifecycleScope.launch {
                delay(CACHE_COMPLETE_ICON_DISPLAY_TIME)

                data.setShowCacheCompleteIcon(false)

                // Still cached after the delay: mark as new file
                if (data.fileState.cacheStatus == FileCacheStatus.CACHED) {
                    data.fileState.newItemState = FileItemNewState.New
                }

                // Hide completed icon
                listener.onCompleteIconChanged(fileId, false)

                // Clear from Map
                delayJobs.remove(fileId)
            }
            delayJobs[fileId] = job
        }

        updateGlobalStates(states, lifecycleScope)
    }

    private fun handlerFailedEvent(
        callbackEvent: CacheEvent.FileCompleted,
        states: PanelView.PanelStates,
        listener: DataUpdateListener,
        lifecycleScope: CoroutineScope,
        reason: String?
    ) {

        val fileId = callbackEvent.fileId
        queuedFileIds.remove(fileId)
        // Find the matching file
        val data = states.listData?.findFirst { it.fileData?.fileId == fileId }
        val newFileId = data?.fileData?.fileId
        val fileName = data?.fileData?.fileName

        FSLog.d(TAG, "handlerFailedEvent: ${fileName}, ${reason}, ${newFileId}")


        if (data != null) {

            // reason is a string, so the auto-cancel code is compared in its string form. An
            // automatic cancel returns the file to NOT_CACHED rather than showing it as failed.
            if (Constants.ERROR_CODE_CANCEL_CACHE_PROGRAM_AUTO.toString() == reason) {
                // Automatically cancelled cache: reset to not cached
                data.fileState.cacheStatus = FileCacheStatus.NOT_CACHED
            } else {
                data.fileState.cacheStatus = FileCacheStatus.CACHE_FAILED
            }
            listener.onFailedDataChanged(fileId, reason)
        }

        updateGlobalStates(states, lifecycleScope)
    }

    private fun handleFileProgressEvent(
        callbackEvent: CacheEvent.FileProgress,
        states: PanelView.PanelStates,
        listener: DataUpdateListener
    ) {
        val fileId = callbackEvent.fileId
        val progress = callbackEvent.progress.toInt()
        // Find the matching file

        val data = states.listData?.findFirst { it.fileData?.fileId == fileId }

        val fileName = data?.fileData?.fileName
        val newFileId = data?.fileData?.fileId

        FSLog.d(
            TAG,
            "handleFileProgressEvent: ${progress}, ${fileName}, ${newFileId}"
        )

        // Progress is applied only while data.isCaching() holds, so late progress events leave
        // other states untouched.
        if (data != null && data.isCaching()) {

            // Update progress bar based on cache progress
            data.itemProgressBarValue = progress

            // Notify listener to update progress display
            listener.onProgressDataChanged(fileId)
        }
    }

    private fun handleFileStartedEvent(
        callbackEvent: CacheEvent.FileStarted,
        states: PanelView.PanelStates,
        listener: DataUpdateListener,
        lifecycleScope: CoroutineScope
    ) {
        val fileId = callbackEvent.fileId
        // File started: move from QUEUED to CACHING
        queuedFileIds.remove(fileId)

        // Find the matching file
        val data = states.listData?.findFirst { it.fileData?.fileId == fileId }

        val fileName = data?.fileData?.fileName
        val newFileId = data?.fileData?.fileId

        FSLog.d(
            TAG,
            "handleFileStartedEvent: ${fileName}, ${newFileId}")

        if (data != null) {

            // Matching file: caching progress 0
            data.fileState.cacheStatus = FileCacheStatus.CACHING
            // Reset the download state so a file starting to cache does not keep an earlier
            // download state.
            data.fileState.downloadState = FileDownloadState.NotDownload
            data.itemProgressBarValue = 0

            // Update status
            data.notifyChange()
            listener.onDataChanged(fileId)
        }

        updateGlobalStates(states, lifecycleScope)
    }

    private fun handleFileQueuedEvent(
        callbackEvent: CacheEvent.FileQueued,
        states: PanelView.PanelStates,
        listener: DataUpdateListener,
        lifecycleScope: CoroutineScope
    ) {
        val fileId = callbackEvent.fileId
        // File entered queue
        queuedFileIds.add(fileId)

        // Find the matching file
        val data = states.listData?.findFirst { it.fileData?.fileId == fileId }

        val fileName = data?.fileData?.fileName
        val newFileId = data?.fileData?.fileId
        FSLog.d(
            TAG,
            "handleFileQueuedEvent: ${fileName}, ${newFileId}")

        if (data != null) {

            // Cancel delay task (if there is a delayed task for re-entering queue, cancel it)
            cancelDelayJob(fileId)

            // Matching file: clean up status
            data.fileState.cacheStatus = FileCacheStatus.NOT_CACHED
            data.fileState.downloadState = FileDownloadState.NotDownload
            data.setShowCacheCompleteIcon(false)
            data.itemProgressBarValue = 0

            data.notifyChange()
            listener.onDataChanged(fileId)
        }

        updateGlobalStates(states, lifecycleScope)
    }

    private fun handleCachePauseResult(
        event: CacheEvent.CachePauseResult,
        states: PanelView.PanelStates,
        listener: DataUpdateListener,
        lifecycleScope: CoroutineScope
    ) {
        FSLog.d(TAG, "[cache pause] result: success=${event.success}, reason=${event.reason}")
        // Pause queued task was removed → also clean up queuedFileIds
        if (event.success) {
            // Only a successful pause removes the file from the queue and marks it paused. A
            // failed pause changes only the global flags.
            val fileId = event.fileId
            queuedFileIds.remove(fileId)

            // Find the matching file
            val data = states.listData?.findFirst { it.fileData?.fileId == fileId }

            val fileName = data?.fileData?.fileName

            FSLog.d(TAG, "handleCachePauseResult: ${fileName}, ${fileId}")


            if (data != null) {

                // Matching file: mark pause
                data.fileState.cacheStatus = FileCacheStatus.CACHE_PAUSED

                listener.onDataChanged(fileId)
            }

        }
        // Refresh global state
        updateGlobalStates(states, lifecycleScope)
    }

    private fun handleCacheCancelResult(
        event: CacheEvent.CacheCancelResult,
        states: PanelView.PanelStates,
        listener: DataUpdateListener,
        lifecycleScope: CoroutineScope
    ) {
        FSLog.d(TAG, "[cache] CacheCancelResult.")
        if (event.success) {

            val fileId = event.fileId
            queuedFileIds.remove(fileId)

            // Find the matching file
            val data = states.listData?.findFirst { it.fileData?.fileId == fileId }

            if (data != null) {
                // Matching file: mark not cached
                data.fileState.cacheStatus = FileCacheStatus.NOT_CACHED

                listener.onDataChanged(fileId)
            }

            // Reset cache flags, then refresh isAnyCaching state (in case other cached files exist)
            states.isCacheStarted.updateValue(false)
            states.isCaching.updateValue(false)
            states.isShowCachePauseTips.updateValue(false)
            updateGlobalStates(states, lifecycleScope)
        }
    }

    /**
     * File list refresh callback
     *
     * When file list changes, re-determine cache state:
     * 1. Remove queued/delay records referencing files that no longer exist
     * 2. Re-evaluate updateGlobalStates
     *
     * @param currentFileIds set of current file list IDs
     */
    fun onFileListRefreshed(
        states: PanelView.PanelStates,
        currentFileIds: Set<String>,
        lifecycleScope: CoroutineScope
    ) {
        FSLog.d(TAG, "onFileListRefreshed: current file count=${currentFileIds.size}")

        // 1. Clean queuedFileIds records referencing removed files
        val deletedQueued = queuedFileIds.filterNot { currentFileIds.contains(it) }
        if (deletedQueued.isNotEmpty()) {
            FSLog.d(TAG, "Removing deleted files from queued: $deletedQueued")
            queuedFileIds.removeAll(deletedQueued.toSet())
        }

        // 2. Clean delayJobs referencing deleted fileIds (cancel Job + remove record)
        val deletedJobs = delayJobs.keys.filterNot { currentFileIds.contains(it) }
        if (deletedJobs.isNotEmpty()) {
            FSLog.d(TAG, "Removing deleted files from delay jobs: $deletedJobs")
            deletedJobs.forEach { fileId ->
                delayJobs[fileId]?.cancel()
                delayJobs.remove(fileId)
            }
        }

        // Re-evaluate isAnyCaching/isCachePaused etc. global state
        updateGlobalStates(states, lifecycleScope)
    }

    /**
     * Update isCaching, isCachePaused and isCacheCompleted state
     * Starts the auto-hide timers after caching ends
     *
     * @param batchSuccessCount successful file count from BatchCompleted event,
     *  -1 means triggered by other event, no completed state calculation
     */
    private fun updateGlobalStates(
        states: PanelView.PanelStates,
        lifecycleScope: CoroutineScope,
        batchSuccessCount: Int = -1
    ) {

        val isAnyCaching = states.listData?.any {
            it.fileState.cacheStatus == FileCacheStatus.CACHING
        } ?: false
        val isAnyPaused = states.listData?.any {
            it.fileState.cacheStatus == FileCacheStatus.CACHE_PAUSED
        } ?: false

        val isAnyFailed = states.listData?.any {
            it.fileState.cacheStatus == FileCacheStatus.CACHE_FAILED
        } ?: false

        // Queued files carry NOT_CACHED in listData (see handleFileQueuedEvent), so a list scan
        // cannot see them. Without this set, the gap between one file finishing and the next
        // starting would look like the end of caching.
        val isAnyQueued = queuedFileIds.isNotEmpty()

        var logMsg = "isAnyCaching=" + isAnyCaching + ", isAnyPaused=" + isAnyPaused + ", isAnyFailed=" + isAnyFailed + ", isAnyQueued=" + isAnyQueued

        FSLog.d(TAG, logMsg)

        states.isCaching.updateValue(isAnyCaching)

        // Caching counts as ended only when nothing is CACHING and nothing is queued. Otherwise
        // the else branch below clears paused, completed and auto-hidden.
        if (!isAnyCaching && !isAnyQueued) {
            // A failed file drives the same paused indicator and 2-minute timer as a paused one.
            val anyPaused = isAnyPaused || isAnyFailed
            states.isCachePaused.updateValue(anyPaused)
            if (anyPaused) {
                states.isCacheCompleted.updateValue(false)
                // Start auto-hide timer, only if not already hidden and no timer is running
                if (states.isCachePauseOrFailedAutoHidden.value != true && pauseOrFailedIconJob == null) {
                    pauseOrFailedIconJob = lifecycleScope.launch {
                        delay(PAUSE_OR_FAILED_ICON_DISPLAY_TIME)
                        states.isCachePauseOrFailedAutoHidden.updateValue(true)
                        pauseOrFailedIconJob = null
                    }
                }
            } else {
                // Nothing is paused or failed, so drop the hidden flag and any countdown. The next
                // pause or failure then shows its icon again.
                states.isCachePauseOrFailedAutoHidden.updateValue(false)
                pauseOrFailedIconJob?.cancel()
                pauseOrFailedIconJob = null

                // All cache ended, only set completed=true when batch completed + all successful
                if (batchSuccessCount != -1) {
                    // Completion needs every file in the batch to have succeeded: with totalFiles
                    // = 3 from BatchStarted and successCount = 2, isCompleted is false and no
                    // completed icon is shown.
                    val isCompleted = batchSuccessCount == states.totalCacheCount.value
                    states.isCacheCompleted.updateValue(isCompleted)

                    // Timer for batch completed icon disappear after 5s
                    if (isCompleted) {
                        // Cancel any earlier batch timer so it cannot clear the flag before this
                        // 5-second window ends.
                        batchCompleteIconJob?.cancel()
                        batchCompleteIconJob = lifecycleScope.launch {
                            delay(CACHE_COMPLETE_ICON_DISPLAY_TIME)
                            states.isCacheCompleted.updateValue(false)
                        }
                    }
                }
            }
        } else {
            // Still caching or still queued, clean all temporary states
            states.isCachePaused.updateValue(false)
            states.isCacheCompleted.updateValue(false)
            states.isCachePauseOrFailedAutoHidden.updateValue(false)
            pauseOrFailedIconJob?.cancel()
            pauseOrFailedIconJob = null
        }
    }

}
