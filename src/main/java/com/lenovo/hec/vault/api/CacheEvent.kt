/*
 * Defines the closed set of cache events: single-file queue, start, progress and completion,
 * batch-session start, progress and completion, and the outcomes of cancel and pause requests.
 * Because the class is sealed, a when over CacheEvent can cover every subtype without an else
 * branch.
 */
package com.lenovo.hec.vault.api

/** 缓存事件基类 */
sealed class CacheEvent {
    // ==== 单文件事件 ====
    /** 文件已加入缓存队列 */
    data class FileQueued(val fileId: String) : CacheEvent()
    /** 文件开始缓存 */
    data class FileStarted(val fileId: String) : CacheEvent()
    /** 文件进度更新 */
    data class FileProgress(val fileId: String, val progress: Float) : CacheEvent()
    /** 文件缓存完成 */
    data class FileCompleted(val fileId: String, val success: Boolean, val errorCode: Int? = null, val reason: String? = null) : CacheEvent()
    
    // ==== 批量缓存事件 ====
    /** 批量缓存开始 */
    data class BatchStarted(
        val sessionId: String,
        val totalFiles: Int,
    ) : CacheEvent()
    
    /** 批量缓存进度 */
    data class BatchProgress(
        val sessionId: String,
        val completedCount: Int,
        val totalCount: Int,
        val overallProgress: Float,
    ) : CacheEvent()
    
    /** 批量缓存完成 */
    data class BatchCompleted(
        val sessionId: String,
        val successCount: Int,
        val failedCount: Int,
    ) : CacheEvent()

    /**
     * Outcome of a cancel request for one file; errorCode and reason default to null, so a caller
     * can build one from fileId and success alone.
     */
    data class CacheCancelResult(
        val fileId: String,
        val success: Boolean,
        val errorCode: Int? = null,
        val reason: String? = null,
    ) : CacheEvent()

    /**
     * Same fields as CacheCancelResult, but a separate type, so a when branch can tell a pause
     * outcome from a cancel outcome.
     */
    data class CachePauseResult(
        val fileId: String,
        val success: Boolean,
        val errorCode: Int? = null,
        val reason: String? = null,
    ) : CacheEvent()
}
