package com.lenovo.hec.vault.api.components

import com.lenovo.hec.vault.data.FileDownloadState
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * 下载会话信息
 */
data class DownloadSessionInfo(
    val sessionId: String = UUID.randomUUID().toString(),
    val totalTasks: Int,
    var completedTasks: Int = 0,
    var successCount: Int = 0,
    var failedCount: Int = 0,
    val fileStates: ConcurrentHashMap<String, FileDownloadState> = ConcurrentHashMap(),
    val startTime: Long = System.currentTimeMillis()
)
