package com.lenovo.hec.vault.data.transfer

import androidx.annotation.Keep

/**
 * 缓存信息类
 */
@Keep
data class CacheInfo(
    val fileId: String,                    // 文件ID
    val documentId: String = "",           // 设备文件ID
    var status: FileCacheStatus = FileCacheStatus.NOT_CACHED, // 缓存状态
    var progress: Float = 0f,              // 缓存进度
    var cachedPath: String? = null,        // 缓存文件路径
    var fileSize: Long = 0L,               // 缓存文件大小
    var errorMsg: String? = null,          // 错误信息
    val cacheTime: Long = System.currentTimeMillis()  // 缓存时间
)
