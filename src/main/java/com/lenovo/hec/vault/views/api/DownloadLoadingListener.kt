/*
 * Turns the download service's callbacks into DownloadEvent values sent into the calling
 * producer's channel, so the producer's collector sees one download as a stream of events. Batch
 * callbacks tag their events with the session id remembered from onBatchStart. File callbacks
 * translate the upstream effectiveId into the item's fileId through a map built once from items.
 * Every send uses trySend, which never suspends the caller; a failed send is only logged, so an
 * event can be lost. onBatchComplete clears the session and closes the channel, so it has to be
 * the last callback of a download.
 */
package com.lenovo.hec.vault.views.api

import com.lenovo.hec.vault.api.DownloadEvent
import com.lenovo.hec.vault.api.IFileDownloadListener
import com.lenovo.hec.vault.utils.FSLog
import com.syteza.continuity.board.DownloadFileItem
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure

/**
 * Builds a fresh listener on each call; items should cover every effectiveId the service reports,
 * or file events carry the raw effectiveId.
 */
fun ProducerScope<DownloadEvent>.downloadLoadingListener(
    total: Int,
    items: List<DownloadFileItem>,
): IFileDownloadListener {
    return object : IFileDownloadListener {

        private val TAG = "DownloadLoadingListener"

        /**
         * Empty until onBatchStart and again after onBatchComplete; only batch progress and
         * completion events read it.
         */
        private var currentSessionId: String = ""

        /**
         * 映射表：effectiveId -> DownloadFileItem
         * 上游通过 effectiveId 回调进度，需要此映射转换为 fileId
         */
        private val idMapping = items.associateBy { it.effectiveId }

        /**
         * 将上游回调的 effectiveId 转换为事件对象携带的 fileId
         */
        private fun getEventFileId(effectiveId: String): String {
            // Unmapped ids pass through unchanged: with an item whose effectiveId is "e1" and
            // fileId "f1", "e1" becomes "f1" while "x" stays "x". If two items share an
            // effectiveId, associateBy keeps the later one.
            return idMapping[effectiveId]?.fileId ?: effectiveId
        }

        override fun onBatchStart(sessionId: String, totalFiles: Int) {
            // Stored before sending so the progress and completion callbacks that follow report
            // the same session.
            currentSessionId = sessionId
            FSLog.d(
                TAG,
                "[download] onBatchStart. sessionId: $sessionId, totalFiles: $totalFiles"
            )

            // trySend returns at once instead of suspending the callback thread; if the buffer is
            // full or the channel is already closed, the event is dropped and only the failure is
            // logged.
            this@downloadLoadingListener.channel.trySend(
                DownloadEvent.BatchStarted(
                    sessionId = sessionId,
                    totalFiles = totalFiles
                )
            )
                .onFailure { throwable ->
                    FSLog.e(TAG, "[download] onBatchStart trySend error", throwable = throwable)
                }
        }

        override fun onBatchProgress(
            completedCount: Int,
            totalCount: Int,
            batchProgress: Float
        ) {
            FSLog.d(
                TAG,
                "[download] onBatchProgress. sessionId: ${currentSessionId}, completed: $completedCount, total: $totalCount, progress: $batchProgress"
            )

            // The session id comes from the stored field, since this callback does not receive
            // one.
            this@downloadLoadingListener.channel.trySend(
                DownloadEvent.BatchProgress(
                    sessionId = currentSessionId,
                    completedCount = completedCount,
                    totalCount = totalCount,
                    overallProgress = batchProgress
                )
            )
                .onFailure { throwable ->
                    FSLog.e(TAG, "[download] onBatchProgress trySend error", throwable = throwable)
                }
        }

        override fun onBatchComplete(successCount: Int, failedCount: Int) {
            FSLog.d(
                TAG,
                "[download] onBatchComplete. sessionId: ${currentSessionId}, success: $successCount, failed: $failedCount"
            )

            this@downloadLoadingListener.channel.trySend(
                DownloadEvent.BatchCompleted(
                    sessionId = currentSessionId,
                    successCount = successCount,
                    failedCount = failedCount
                )
            )
                .onFailure { throwable ->
                    FSLog.e(TAG, "[download] onBatchComplete trySend error", throwable = throwable)
                }

            // Cleared before closing, so a stray batch callback after this carries no stale
            // session; its send then fails against the closed channel and is only logged.
            currentSessionId = ""
            // The batch is the download's last callback: closing ends the flow once the events
            // already sent are delivered.
            this@downloadLoadingListener.channel.close()
        }

        override fun onFileQueued(fileId: String) {
            val eventFileId = getEventFileId(fileId)
            FSLog.d(
                TAG,
                "[download] onFileQueued. effectiveId: $fileId, eventId: $eventFileId"
            )

            this@downloadLoadingListener.channel.trySend(
                DownloadEvent.FileQueued(
                    fileId = eventFileId
                )
            )
                .onFailure { throwable ->
                    FSLog.e(TAG, "[download] onFileQueued trySend error", throwable = throwable)
                }
        }

        override fun onFileStart(fileId: String) {
            val eventFileId = getEventFileId(fileId)
            FSLog.d(
                TAG,
                "[download] onFileStart. effectiveId: $fileId, eventId: $eventFileId"
            )

            this@downloadLoadingListener.channel.trySend(
                DownloadEvent.FileStarted(
                    fileId = eventFileId
                )
            )
                .onFailure { throwable ->
                    FSLog.e(TAG, "[download] onFileStart trySend error", throwable = throwable)
                }
        }

        /**
         * Each progress callback becomes one send with the value unchanged; nothing here throttles
         * it, so a fast stream can fill the buffer and lose updates.
         */
        override fun onFileProgress(fileId: String, progress: Float) {
            val eventFileId = getEventFileId(fileId)
            FSLog.d(
                TAG,
                "[download] onFileProgress. effectiveId: $fileId, eventId: $eventFileId, progress: $progress"
            )

            this@downloadLoadingListener.channel.trySend(
                DownloadEvent.FileProgress(
                    fileId = eventFileId,
                    progress = progress
                )
            )
                .onFailure { throwable ->
                    FSLog.e(TAG, "[download] onFileProgress trySend error", throwable = throwable)
                }
        }

        override fun onFileComplete(fileId: String, success: Boolean, error: String?) {
            val eventFileId = getEventFileId(fileId)
            FSLog.d(
                TAG,
                "[download] onFileComplete. effectiveId: $fileId, eventId: $eventFileId, success: $success"
            )

            // Arguments are positional; the error text is forwarded as received and may be null.
            this@downloadLoadingListener.channel.trySend(
                DownloadEvent.FileCompleted(
                    eventFileId,
                    success,
                    null,
                    error
                )
            )
                .onFailure { throwable ->
                    FSLog.e(TAG, "[download] onFileComplete trySend error", throwable = throwable)
                }
        }
    }
}
