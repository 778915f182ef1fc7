/*
 * Events emitted during downloads. Per-file events are keyed by file ID, and batch events are
 * keyed by session ID. Because the class is sealed, a `when` over DownloadEvent can list every
 * subclass without an else branch.
 */
package com.lenovo.hec.vault.api

/**
 * Events emitted while downloading files.
 */
sealed class DownloadEvent {
    data class FileQueued(val fileId: String) : DownloadEvent()
    data class FileStarted(val fileId: String) : DownloadEvent()
    data class FileProgress(val fileId: String, val progress: Float) : DownloadEvent()
    /**
     * On failure, errorCode and reason are optional and default to null. CacheDownloadResult
     * carries the same fields.
     */
    data class FileCompleted(
        val fileId: String,
        val success: Boolean,
        val errorCode: Int? = null,
        val reason: String? = null
    ) : DownloadEvent()
    data class BatchProgress(
        val sessionId: String,
        val completedCount: Int,
        val totalCount: Int,
        val overallProgress: Float
    ) : DownloadEvent()
    data class BatchStarted(
        val sessionId: String,
        val totalFiles: Int
    ) : DownloadEvent()
    data class BatchCompleted(
        val sessionId: String,
        val successCount: Int,
        val failedCount: Int
    ) : DownloadEvent()
    data class CacheDownloadResult(
        val fileId: String,
        val success: Boolean,
        val errorCode: Int? = null,
        val reason: String? = null
    ) : DownloadEvent()
}
