package com.lenovo.hec.vault.api

/**
 * Download progress listener interface.
 *
 * All per-file callbacks have default empty implementations,
 * override only what you need.
 */
interface IFileDownloadListener {
    /** Task queued, pending download */
    fun onFileQueued(fileId: String) {}

    /** Download started */
    fun onFileStart(fileId: String) {}

    /** Download progress */
    fun onFileProgress(fileId: String, progress: Float) {}

    /** Single file download completed */
    fun onFileComplete(fileId: String, success: Boolean, error: String? = null) {}

    /** Batch download started */
    fun onBatchStart(sessionId: String, totalFiles: Int)

    /** Batch download progress update */
    fun onBatchProgress(completedCount: Int, totalCount: Int, batchProgress: Float = 0f)

    /** Batch download completed */
    fun onBatchComplete(successCount: Int, failedCount: Int)
}
