package com.lenovo.hec.vault.data.transfer

import androidx.annotation.Keep

/**
 * 文件缓存状态
 */
@Keep
enum class FileCacheStatus {
    /**
     * Default status of a new CacheInfo, whose progress starts at 0.
     */
    NOT_CACHED,      // 未缓存
    CACHING,         // 缓存中
    CACHE_PAUSED,    // 缓存暂停
    CACHED,          // 已缓存
    CACHE_FAILED     // 缓存失败
}
