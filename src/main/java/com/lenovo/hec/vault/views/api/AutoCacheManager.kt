package com.lenovo.hec.vault.views.api

import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.components.CacheStateTracker
import com.lenovo.hec.vault.api.components.DownloadStateTracker
import com.lenovo.hec.vault.api.components.FileCacheManager
import com.lenovo.hec.vault.api.components.FileRepository
import com.lenovo.hec.vault.api.components.NFSManager
import com.lenovo.hec.vault.cache.CachePauseManager
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.data.FileType
import com.lenovo.hec.vault.data.transfer.FileCacheStatus
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.SystemUtil
import com.syteza.continuity.board.util.BoardUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

/**
 * Singleton that holds files queued for automatic caching, grouped by device id,
 * and sends them to the cache pipeline once their device is mounted.
 *
 * ## LOCAL_DEVICE_BUCKET_ID
 * Files whose source is local are not tied to a device, so they are grouped under a
 * synthetic device id and handled by [processLocalAutoCacheFiles].
 */
object AutoCacheManager {

    private val TAG = "AutoCacheManager"

    /** Pseudo device id for local files (no actual device). */
    private const val LOCAL_DEVICE_BUCKET_ID = "__local__"

    /**
     * Files queued for auto cache, by deviceId.
     * [processAutoCacheIfMounted] removes the entry for a mounted device and sends
     * these fileIds to CacheItem.
     */
    private val pendingAutoCacheByDeviceId = ConcurrentHashMap<String, MutableList<String>>()

    private const val MB = 1024L * 1024L

    /**
     * Adds [fileId] to the front of the device's pending list unless it is already there.
     *
     * @param fileId     The new fileId to prepend.
     * @param existing   The list already in the map for this deviceId (null if first entry).
     * @return The updated list, with fileId at the front (index 0).
     */
    private fun prependUniqueFileId(
        fileId: String,
        @Suppress("UNUSED_PARAMETER") deviceId: String,
        existing: MutableList<String>?
    ): MutableList<String> {
        val list = existing ?: mutableListOf()
        if (!list.contains(fileId)) {
            // The newest file goes first and earlier entries keep their order. For example,
            // queueing a, b, then a again leaves [b, a].
            list.add(0, fileId)
        }
        return list
    }

    /**
     * Auto cache runs only when ShareHub is enabled, its intro has been shown and
     * caching is not paused.
     */
    private fun canProcessAutoCache(deviceId: String): Boolean {
        // Every device id passes through the same gate.
        if (!BoardUtils.isShareHubEnabled(
            DragDropApplication.context
        )) return false
        if (!FileStationManager.isShareHubEduShowed()) return false
        if (CachePauseManager.isCachePaused) return false
        return true
    }

    fun handleFileCacheChanged(fileIds: List<String>) {
        FSLog.d(TAG, "handleFileCacheChanged : size = ${fileIds.size}", null, null)
        fileIds.forEach { fileId ->
            val status = FileCacheManager.getCacheStatus(fileId)
            // Only files that are caching or already cached are restarted. Other files are left
            // alone.
            if (status == FileCacheStatus.CACHING || FileCacheManager.isCached(fileId)) {
                // Restart caching of this file from scratch.
                FileCacheManager.cancelCache(listOf(fileId), false)
                FileRequester.input(FileIntent.CacheItem(listOf(fileId), null))
            }
        }
    }

    /**
     * Sends the pending files of a mounted device to the cache pipeline.
     *
     * Skip checks, in order:
     *  1. Already cached
     *  2. Already downloaded
     *  3. Being downloaded
     *  4. In a download session
     *  5. Persistent pause    -> also marked as paused in the cache state tracker
     *  6. Other               -> cached
     */
    fun processAutoCacheIfMounted(deviceId: String) {
        if (!canProcessAutoCache(deviceId)) {
            FSLog.i(TAG, "can't process auto cache. deviceId: $deviceId", null, null)
            return
        }

        // Local files have no device to mount, so they skip the mount check.
        if (deviceId == LOCAL_DEVICE_BUCKET_ID) {
            processLocalAutoCacheFiles()
            return
        }

        if (!NFSManager.isDeviceMounted(deviceId)) {
            FSLog.d(TAG, "Auto cache pending (not mounted). deviceId: $deviceId", null, null)
            return
        }

        // The list is drained only after the mount check, so files for an unmounted device stay
        // queued until a later call.
        val fileIds = drainAutoCacheFiles(deviceId)

        if (fileIds.isEmpty()) {
            FSLog.d(TAG, "auto cache files is empty.", null, null)
            return
        }

        // The first matching check decides the outcome. A file that is cached and also
        // persistently paused is only counted as cached, so it is never marked paused here.
        val validFileIds = fileIds.filter { fileId ->
            when {
                // 1. Already cached
                Apis.isCached(fileId) -> {
                    FSLog.d(TAG, "[AutoCache] Skip cached file. fileId: $fileId", null, null)
                    false
                }
                // 2. Already downloaded
                FileRepository.isFileExist(fileId) -> {
                    FSLog.d(TAG, "[AutoCache] Skip downloaded file. fileId: $fileId", null, null)
                    false
                }
                // 3. Being downloaded
                DownloadStateTracker.isDownloading(fileId) -> {
                    FSLog.d(TAG, "[AutoCache] Skip file being downloaded. fileId: $fileId", null, null)
                    false
                }
                // 4. In a download session
                DownloadStateTracker.isFileInAnySession(fileId) -> {
                    FSLog.d(TAG, "[AutoCache] Skip file in download queue. fileId: $fileId", null, null)
                    false
                }
                // 5. Persistent pause
                SystemUtil.isFileCachePaused(
                    DragDropApplication.context,
                    fileId
                ) -> {
                    FSLog.d(TAG, "[AutoCache] Skip file with persistent pause. fileId: $fileId", null, null)
                    // Marks the file paused only if its status is not CACHE_PAUSED already.
                    if (FileCacheManager.getCacheStatus(fileId) != FileCacheStatus.CACHE_PAUSED) {
                        CacheStateTracker.setPaused(fileId)
                    }
                    false
                }
                // 6. Need to cache
                else -> true
            }
        }

        // Counts the files rejected by any of the five skip checks.
        val skippedCount = fileIds.size - validFileIds.size
        if (skippedCount > 0) {
            FSLog.d(TAG, "Auto cache skip cached/downloaded files. deviceId: $deviceId, skipped: $skippedCount", null, null)
        }

        if (validFileIds.isEmpty()) {
            FSLog.d(TAG, "Auto cache skipped (all already cached/downloaded). deviceId: $deviceId", null, null)
            return
        }

        FSLog.d(TAG, "Auto cache after mount. deviceId: $deviceId, count: ${validFileIds.size}", null, null)
        Apis.ioScope.launch {
            FileRequester.input(FileIntent.CacheItem(validFileIds, null))

            // This runs in the same coroutine after the cache request, so the report is built from
            // the cached list as it stands then.
            triggerShareHubCacheLUDP(deviceId)
        }
    }

    /**
     * Queues files for auto cache under their device id, or under [LOCAL_DEVICE_BUCKET_ID]
     * for local files. Files without cached file data or without a device id are ignored.
     */
    fun queueAutoCacheFiles(fileIds: List<String>) {
        fileIds.forEach { fileId ->
            val fileData = FileRepository.getFileDataFromCache(fileId) ?: return@forEach
            val deviceId = if (fileData.fileSource == FileSource.Local.value) {
                LOCAL_DEVICE_BUCKET_ID
            } else {
                fileData.device.deviceId
            }
            // A remote file with no device id cannot be matched to a mount, so it is dropped.
            if (deviceId.isNullOrEmpty()) return@forEach

            // compute() runs atomically for this key, so concurrent queueing for the same device
            // never creates two lists. Queueing a file twice keeps one copy.
            pendingAutoCacheByDeviceId.compute(deviceId) { key, list ->
                prependUniqueFileId(fileId, key, list)
            }
        }
    }

    /**
     * Remove files from the pending auto-cache queue.
     */
    fun removeFilesFromAutoCachePending(fileIds: List<String>) {
        if (fileIds.isEmpty()) return
        var totalRemoved = 0
        // ConcurrentHashMap iteration is weakly consistent, so it is safe alongside
        // concurrent compute() / remove() calls from another thread.
        pendingAutoCacheByDeviceId.keys.forEach { deviceId ->
            var removedFromDevice = 0
            // A file id is removed from every device list that holds it. A list left empty is unmapped.
            pendingAutoCacheByDeviceId.computeIfPresent(deviceId) { _, pendingList ->
                val sizeBefore = pendingList.size
                pendingList.removeAll(fileIds.toSet())
                removedFromDevice = sizeBefore - pendingList.size
                if (pendingList.isEmpty()) null else pendingList
            }
            if (removedFromDevice > 0) {
                totalRemoved += removedFromDevice
                FSLog.d(TAG, "Removed $removedFromDevice files from auto cache pending. deviceId: $deviceId", null, null)
            }
        }
        if (totalRemoved > 0) {
            FSLog.d(TAG, "Total removed from auto cache pending: $totalRemoved files", null, null)
        }
    }

    /** Device ids that still have files waiting for auto cache. */
    fun getPendingDeviceIds(): List<String> = pendingAutoCacheByDeviceId.keys.toList()

    /**
     * Sends the pending local files that are neither cached nor currently caching
     * to the cache pipeline, unless caching is paused.
     */
    private fun processLocalAutoCacheFiles() {
        val fileIds = drainAutoCacheFiles(LOCAL_DEVICE_BUCKET_ID)
        if (fileIds.isEmpty()) return
        // This runs after the drain, so if caching is paused the drained local files are not
        // queued again.
        if (CachePauseManager.isCachePaused) return

        val validFileIds = mutableListOf<String>()
        for (fileId in fileIds) {
            when {
                Apis.isCached(fileId) -> {
                    FSLog.d(TAG, "[AutoCache] Skip cached local file. fileId: $fileId", null, null)
                    continue
                }
                CacheStateTracker.isCaching(fileId) -> {
                    FSLog.d(TAG, "[AutoCache] Skip caching local file. fileId: $fileId", null, null)
                    continue
                }
                else -> validFileIds.add(fileId)
            }
        }

        if (validFileIds.isEmpty()) {
            FSLog.d(TAG, "[AutoCache] All local files already cached", null, null)
            return
        }

        FSLog.d(TAG, "[AutoCache] Simulate local file cache. count: ${validFileIds.size}", null, null)
        Apis.ioScope.launch {
            FileRequester.input(FileIntent.CacheItem(validFileIds, null))
        }
    }

    /**
     * Reports the cached files of a device, counted per type (Video, Image, File) and
     * size bucket (<5 MB, <=20 MB, <=50 MB, <=200 MB, >200 MB).
     */
    private fun triggerShareHubCacheLUDP(deviceId: String) {
        val fileDataList = FileRepository.getCachedFileItemDataList()
        val deviceData = mutableMapOf<String, MutableList<Int>>()
        val targetList = fileDataList.filter { fileViewData ->
            fileViewData.fileData.device.deviceId == deviceId
        }
        targetList.forEach { item ->
            val type = when (item.fileData.fileType) {
                FileType.Video.value -> "Video"
                FileType.Image.value -> "Image"
                else -> "File"
            }
            // Each type gets five counters, one per size bucket, indexed 0 to 4.
            val sizeInfo = deviceData.getOrPut(type) { mutableListOf(0, 0, 0, 0, 0) }
            // The first matching branch wins, so each boundary goes to the lower bucket. Exactly 5
            // MB (5,242,880 bytes) gives 1, 20 MB gives 1, 50 MB gives 2, and 200 MB gives 3.
            val index = when {
                item.fileData.fileSize < 5 * MB -> 0
                item.fileData.fileSize in (5 * MB)..(20 * MB) -> 1
                item.fileData.fileSize in (20 * MB)..50 * MB -> 2
                item.fileData.fileSize in (50 * MB)..200 * MB -> 3
                item.fileData.fileSize > 200 * MB -> 4
                else -> 0
            }
            sizeInfo[index]++
        }
        // Each value is the counters joined with commas. For example, two small videos and one 30
        // MB video give "Video" -> "2,0,1,0,0".
        val stringifiedMap = LinkedHashMap<String, String>(deviceData.size)
        deviceData.forEach { (key, values) ->
            stringifiedMap[key] = values.joinToString(separator = ",")
        }
        FSLog.d(TAG, "big_data triggerShareHubCacheLUDP: $stringifiedMap", null, null)
        FileStationManager.ludpParameterTimes("cache", stringifiedMap)
    }

    /** Removes and returns the pending files of a device. */
    private fun drainAutoCacheFiles(deviceId: String): List<String> {
        // remove() takes the whole list out of the map in one step, so a file queued concurrently
        // starts a new entry instead of being lost. The caller gets a copy.
        return pendingAutoCacheByDeviceId.remove(deviceId)?.toList() ?: emptyList()
    }
}
