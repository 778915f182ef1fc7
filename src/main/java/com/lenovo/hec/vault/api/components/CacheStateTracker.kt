/*
 * Records each file's cache state in memory, keyed by file ID, plus separate marks for user
 * cancellation and for cancellation caused by a download. Internal setters move an entry through
 * caching, progress, cached, failed, paused and not-cached states, and public queries read it,
 * reporting NOT_CACHED or zero progress for unknown IDs. Most setters use compute, which creates a
 * bare entry when none exists and mutates the stored object in place. Path queries also check the
 * disk, so a deleted cache file reads as uncached even while its status is CACHED.
 */
package com.lenovo.hec.vault.api.components

import com.lenovo.hec.vault.data.transfer.CacheInfo
import com.lenovo.hec.vault.data.transfer.CacheStats
import com.lenovo.hec.vault.data.transfer.FileCacheStatus
import com.lenovo.hec.vault.utils.FSLog
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 缓存状态跟踪器
 *
 * 维护所有文件的缓存状态，提供查询和批量操作接口
 * 其它模块可以通过此类查询文件缓存状态
 */
object CacheStateTracker {
    private const val TAG = "CacheStateTracker"

    // 缓存状态映射: fileId -> CacheInfo
    private val cacheStates = ConcurrentHashMap<String, CacheInfo>()

    // 用户主动取消的文件集合
    private val userCancelled = ConcurrentHashMap<String, Boolean>()

    // 因下载而取消的文件集合
    private val cancelledByDownload = ConcurrentHashMap.newKeySet<String>()

    /**
     * 查询文件缓存状态
     * @param fileId 文件ID
     * @return 缓存状态
     */
    fun getCacheStatus(fileId: String): FileCacheStatus {
        return cacheStates[fileId]?.status ?: FileCacheStatus.NOT_CACHED
    }

    /**
     * 获取缓存信息
     * @param fileId 文件ID
     * @return 缓存信息，如果不存在返回null
     */
    fun getCacheInfo(fileId: String): CacheInfo? {
        // Returns the stored object itself, so later in-place updates from the compute-based
        // setters show through it.
        return cacheStates[fileId]
    }

    /**
     * 获取缓存进度
     * @param fileId 文件ID
     * @return 缓存进度 0.0-1.0
     */
    fun getCacheProgress(fileId: String): Float {
        return cacheStates[fileId]?.progress ?: 0f
    }


    /**
     * 检查文件是否已缓存且缓存文件存在
     */
    fun isCached(fileId: String): Boolean {
        val cachedPath = getCachedPath(fileId)
        // True only when the status is CACHED, a path is recorded and that file is on disk.
        return cachedPath != null && File(cachedPath).exists()
    }

    /**
     * 获取缓存路径
     * @param fileId 文件ID
     * @return 缓存文件路径，如果未缓存或缓存文件不存在返回null
     */
    fun getCachedPath(fileId: String): String? {
        val info = cacheStates[fileId]
        // A missing entry gives a null status, which also fails this check, so unknown IDs return
        // null; past this point info is known to be non-null.
        if (info?.status != FileCacheStatus.CACHED) {
            return null
        }
        return info.cachedPath?.takeIf { File(it).exists() }
    }

    fun isCaching(fileId: String): Boolean {
        return cacheStates[fileId]?.status == FileCacheStatus.CACHING
    }

    /**
     * 开始缓存
     */
    internal fun startCaching(fileId: String, documentId: String) {
        FSLog.d(TAG, "startCaching: $fileId")
        // A fresh attempt drops any earlier download-cancel mark; the user-cancel mark is cleared
        // only when the attempt ends as cached or failed.
        clearCancelledByDownload(fileId)
        // Replaces any previous entry outright, so an old path, size and error message are
        // discarded and progress restarts at zero.
        cacheStates[fileId] = CacheInfo(
            fileId = fileId,
            documentId = documentId,
            status = FileCacheStatus.CACHING,
            progress = 0f
        )
    }

    /**
     * 设置缓存失败
     */
    internal fun setFailed(fileId: String, errorMsg: String?) {
        FSLog.d(TAG, "setFailed: $fileId -> $errorMsg")
        clearUserCancelled(fileId)
        // Progress and any recorded path keep their values; only the status and error message
        // change.
        cacheStates.compute(fileId) { _, current ->
            val info = current ?: CacheInfo(fileId)
            info.status = FileCacheStatus.CACHE_FAILED
            info.errorMsg = errorMsg
            info
        }
    }


    /**
     * 清除用户取消标记
     */
    fun clearUserCancelled(fileId: String) {
        userCancelled.remove(fileId)
    }

    /**
     * 标记文件被用户主动取消缓存
     */
    fun markUserCancelled(fileId: String) {
        FSLog.d(TAG, "markUserCancelled: $fileId")
        // Only true is ever stored, so removal is what clears the mark, and isUserCancelled treats
        // an absent key as false.
        userCancelled[fileId] = true
    }

    /**
     * 检查缓存是否因用户主动取消
     * @param fileId 文件ID
     * @return 是否被用户主动取消
     */
    fun isUserCancelled(fileId: String): Boolean {
        return userCancelled[fileId] == true
    }

    /**
     * 标记缓存是因下载而取消（非用户主动）
     */
    fun markCancelledByDownload(fileId: String) {
        FSLog.d(TAG, "markCancelledByDownload: $fileId")
        cancelledByDownload.add(fileId)
    }

    /**
     * 检查是否是因下载而取消的缓存（非用户主动取消）
     */
    fun isCancelledByDownload(fileId: String): Boolean {
        return cancelledByDownload.contains(fileId)
    }

    /**
     * 清除因下载取消的标记
     */
    fun clearCancelledByDownload(fileId: String) {
        cancelledByDownload.remove(fileId)
    }

    /**
     * 获取所有缓存信息列表
     */
    fun getAllCacheInfos(): List<CacheInfo> {
        return cacheStates.values.toList()
    }

    /**
     * 获取已缓存文件总大小
     * @return 字节数
     */
    fun getTotalCacheSize(): Long {
        // Sums the recorded sizes of CACHED entries only, without checking that their files are
        // still on disk.
        return cacheStates.values
            .filter { it.status == FileCacheStatus.CACHED }
            .sumOf { it.fileSize }
    }

    /**
     * 获取缓存统计信息
     */
    fun getCacheStats(): CacheStats {
        var cachedCount = 0
        var cachingCount = 0
        var failedCount = 0
        var totalSize: Long = 0

        val infos = cacheStates.values
        infos.forEach { info ->
            when (info.status) {
                FileCacheStatus.CACHED -> {
                    cachedCount++
                    totalSize += info.fileSize
                }

                // The remaining two statuses have empty branches so the when covers every status;
                // for example, two cached entries of 100 and 50 bytes, one caching and one paused
                // give totalFiles 4, totalSize 150, cachedFiles 2, cachingFiles 1 and failedFiles
                // 0.
                FileCacheStatus.CACHING -> cachingCount++
                FileCacheStatus.CACHE_FAILED -> failedCount++
                FileCacheStatus.NOT_CACHED, FileCacheStatus.CACHE_PAUSED -> {
                }
            }
        }

        // totalFiles counts every entry, including the not-cached and paused ones that
        // setNotCached and setPaused keep in the map.
        return CacheStats(
            totalFiles = infos.size,
            totalSize = totalSize,
            cachedFiles = cachedCount,
            cachingFiles = cachingCount,
            failedFiles = failedCount
        )
    }

    /**
     * 更新缓存进度
     */
    internal fun updateProgress(fileId: String, progress: Float) {
        cacheStates.compute(fileId) { _, current ->
            val info = current ?: CacheInfo(fileId)
            // Only progress changes; a missing entry is created from the ID alone, with whatever
            // status CacheInfo defaults to.
            info.progress = progress
            FSLog.d(TAG, "updateProgress: $fileId -> $progress")
            info
        }
    }

    /**
     * 设置缓存完成
     */
    internal fun setCached(fileId: String, cachedPath: String, fileSize: Long) {
        FSLog.d(TAG, "setCached: $fileId -> $cachedPath")
        clearUserCancelled(fileId)
        cacheStates.compute(fileId) { _, current ->
            val info = current ?: CacheInfo(fileId)
            info.status = FileCacheStatus.CACHED
            info.cachedPath = cachedPath
            info.fileSize = fileSize
            // Progress is forced to full completion whatever value updateProgress last reported.
            info.progress = 1f
            info
        }
    }

    /**
     * 设置为未缓存状态
     */
    internal fun setNotCached(fileId: String) {
        FSLog.d(TAG, "setNotCached: $fileId")
        // Resets the entry in place rather than removing it, so it still counts toward totalFiles
        // in getCacheStats.
        cacheStates.compute(fileId) { _, current ->
            val info = current ?: CacheInfo(fileId)
            info.status = FileCacheStatus.NOT_CACHED
            info.progress = 0f
            info.cachedPath = null
            info.fileSize = 0L
            info.errorMsg = null
            info
        }
    }

    /**
     * 设置为暂停状态
     */
    internal fun setPaused(fileId: String) {
        FSLog.d(TAG, "setPaused: $fileId")
        cacheStates.compute(fileId) { _, current ->
            val info = current ?: CacheInfo(fileId)
            info.status = FileCacheStatus.CACHE_PAUSED
            info
        }
    }

    /**
     * 清除所有状态
     */
    fun clearAll() {
        FSLog.d(TAG, "clearAll cache states")
        // The download-cancel set is left as it is; its marks are dropped only by startCaching or
        // clearCancelledByDownload.
        userCancelled.clear()
        cacheStates.clear()
    }

    /**
     * 移除缓存信息
     */
    internal fun removeCacheInfo(fileId: String) {
        FSLog.d(TAG, "removeCacheInfo: $fileId")
        // Leaves both cancel marks untouched; afterwards getCacheStatus reports NOT_CACHED and
        // getCacheProgress reports zero for this ID.
        cacheStates.remove(fileId)
    }
}
