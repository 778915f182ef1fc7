package com.lenovo.hec.vault.data.transfer

import androidx.annotation.Keep

/**
 * 缓存统计信息类
 */
@Keep
data class CacheStats(
    val totalFiles: Int,    // 缓存文件总数
    val totalSize: Long,    // 缓存总大小
    val cachedFiles: Int,   // 已缓存文件数量
    val cachingFiles: Int,  // 缓存中文件数量
    val failedFiles: Int    // 缓存失败文件数量
)
