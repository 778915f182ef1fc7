/*
 * Turns download callbacks into CacheEvent values sent on the enclosing producer's channel, and
 * passes queue, progress, completion and failure on to an optional listener. Each callback except
 * onBatchStart first checks CachePauseManager.isCachePaused and returns early when paused.
 * Otherwise it logs, builds an event and sends it with trySend, which never suspends the caller. A
 * failed send is only logged and never thrown. Listener calls still happen after a failed send, so
 * the listener and the channel consumer can see different sequences.
 */
package com.lenovo.hec.vault.views.api

import com.lenovo.hec.vault.api.CacheEvent
import com.lenovo.hec.vault.api.IFileDownloadListener
import com.lenovo.hec.vault.cache.CachePauseManager
import com.lenovo.hec.vault.utils.FSLog
import com.syteza.continuity.board.impl.IShareHubOpManager
import kotlinx.coroutines.channels.ProducerScope

/**
 * The returned object captures this ProducerScope, so every event it builds goes to this scope's
 * channel for as long as the object is in use.
 */
fun ProducerScope<CacheEvent>.cacheLoadingListener(
    total: Int,
    listener: IShareHubOpManager.DownloadListener?
): IFileDownloadListener {
    return object : IFileDownloadListener {
        private val TAG = "CacheLoadingListener"
        /**
         * Has no pause check, so a batch start is reported to the channel even while caching is
         * paused.
         */
        override fun onBatchStart(sessionId: String, totalFiles: Int) {
            FSLog.d(
                TAG,
                "[cache] onBatchStart. sessionId: $sessionId, totalFiles: $totalFiles"
            )

            val event = CacheEvent.BatchStarted(
                sessionId = sessionId,
                totalFiles = totalFiles
            )
            // The label this@cacheLoadingListener is needed because a plain this here would be the
            // listener object. trySend returns a ChannelResult at once, so a full or closed
            // channel fails the send instead of blocking the callback thread.
            val result = this@cacheLoadingListener.trySend(event)
            if (result.isFailure) {
                FSLog.e(
                    TAG,
                    "[cache] onBatchStart trySend error",
                    throwable = result.exceptionOrNull()
                )
            }
        }

        override fun onFileStart(fileId: String) {
            // A paused update is dropped outright. Nothing is buffered for later, so consumers see
            // a gap rather than delayed events.
            if (CachePauseManager.isCachePaused) {
                return
            }
            FSLog.d(TAG, "[cache] onFileStart. fileId: $fileId")
            val event = CacheEvent.FileStarted(fileId = fileId)
            val result = this@cacheLoadingListener.trySend(event)
            if (result.isFailure) {
                FSLog.e(
                    TAG,
                    "[cache] onFileStart trySend error",
                    throwable = result.exceptionOrNull()
                )
            }
        }

        override fun onFileQueued(fileId: String) {
            if (CachePauseManager.isCachePaused) {
                return
            }
            FSLog.d(TAG, "[cache] onFileQueued. fileId: $fileId")
            val event = CacheEvent.FileQueued(
                fileId = fileId
            )
            val result = this@cacheLoadingListener.trySend(event)
            if (result.isFailure) {
                FSLog.e(
                    TAG,
                    "[cache] onFileQueued trySend error",
                    throwable = result.exceptionOrNull()
                )
            }
            // Runs whether or not the send above succeeded. The listener hears about queued files
            // but is never told about file start or batch events.
            listener?.onQueue(
                fileId
            )
        }

        override fun onFileProgress(fileId: String, progress: Float) {
            if (CachePauseManager.isCachePaused) {
                return
            }
            FSLog.d(TAG, "[cache] onFileProgress. fileId: $fileId, progress: $progress")
            val event = CacheEvent.FileProgress(
                fileId = fileId,
                progress = progress
            )
            val result = this@cacheLoadingListener.trySend(event)
            if (result.isFailure) {
                FSLog.e(
                    TAG,
                    "[cache] onFileProgress trySend error",
                    throwable = result.exceptionOrNull()
                )
            }
            listener?.onDownloadProgress(
                fileId,
                progress
            )
        }

        override fun onFileComplete(fileId: String, success: Boolean, error: String?) {
            // While paused, completions are dropped unless error equals
            // "share_hub_cache_pause_result". For example, paused with error null means the
            // completion is ignored, while paused with that exact string means it is reported
            // below according to success.
            if (CachePauseManager.isCachePaused &&
                error != "share_hub_cache_pause_result"
            ) {
                FSLog.d(TAG, "[cache] onFileComplete ignored due to pause. fileId: $fileId")
                return
            }
            FSLog.d(
                TAG,
                "[cache] onFileComplete. fileId: $fileId, success: $success, error: $error"
            )
            // The success flag alone picks the branch. A success event always carries null
            // errorCode and reason, whatever error string was passed.
            if (success) {
                val event = CacheEvent.FileCompleted(
                    fileId = fileId,
                    success = true,
                    errorCode = null,
                    reason = null
                )
                val result = this@cacheLoadingListener.trySend(event)
                if (result.isFailure) {
                    FSLog.e(
                        TAG,
                        "[cache] onFileComplete success trySend error",
                        throwable = result.exceptionOrNull()
                    )
                }
                listener?.onDownloadComplete(
                    fileId
                )
            } else {
                // Every failure is reported with errorCode -1, both here and to the listener, with
                // the raw error string, possibly null, as the reason.
                val event = CacheEvent.FileCompleted(
                    fileId = fileId,
                    success = false,
                    errorCode = -1,
                    reason = error
                )
                val result = this@cacheLoadingListener.trySend(event)
                if (result.isFailure) {
                    FSLog.e(
                        TAG,
                        "[cache] onFileComplete failed trySend error",
                        throwable = result.exceptionOrNull()
                    )
                }
                listener?.onDownloadFailure(
                    fileId,
                    -1,
                    error
                )
            }
        }

        override fun onBatchProgress(
            completedCount: Int,
            totalCount: Int,
            batchProgress: Float
        ) {
            if (CachePauseManager.isCachePaused) {
                return
            }
            FSLog.d(
                TAG,
                "[cache] onBatchProgress. completed: $completedCount, total: $totalCount, progress: $batchProgress"
            )

            // Counts and progress are passed on exactly as received; nothing here recomputes or
            // clamps them.
            val event = CacheEvent.BatchProgress(
                sessionId = "",
                completedCount = completedCount,
                totalCount = totalCount,
                overallProgress = batchProgress
            )
            val result = this@cacheLoadingListener.trySend(event)
            if (result.isFailure) {
                FSLog.e(
                    TAG,
                    "[cache] onBatchProgress trySend error",
                    throwable = result.exceptionOrNull()
                )
            }
        }

        override fun onBatchComplete(successCount: Int, failedCount: Int) {
            // If a batch finishes while paused, no BatchCompleted reaches the channel, so a
            // consumer waiting for it gets nothing for that batch.
            if (CachePauseManager.isCachePaused) {
                return
            }
            FSLog.d(
                TAG,
                "[cache] onBatchComplete. success: $successCount, failed: $failedCount"
            )
            val event = CacheEvent.BatchCompleted(
                sessionId = "",
                successCount = successCount,
                failedCount = failedCount
            )
            val result = this@cacheLoadingListener.trySend(event)
            if (result.isFailure) {
                FSLog.e(
                    TAG,
                    "[cache] onBatchComplete trySend error",
                    throwable = result.exceptionOrNull()
                )
            }
        }
    }
}
