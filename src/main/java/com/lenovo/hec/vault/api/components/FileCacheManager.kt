package com.lenovo.hec.vault.api.components

import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.DownloadCallback
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.Constants
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.IFileDownloadListener
import com.lenovo.hec.vault.api.IFileOperateListener
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.data.transfer.FileCacheStatus
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.SystemUtil
import com.lenovo.hec.vault.views.api.AutoCacheManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.util.Collections

/**
 * File Cache Manager.
 *
 * Handles file caching operations including:
 * - Caching selected files to local storage
 * - Cancelling ongoing cache operations
 * - Clearing cached files
 * - Managing cache status tracking
 *
 * Uses FileIdDocumentIdMapper for ID mapping between internal fileId and external documentId.
 */
internal object FileCacheManager {

    private const val TAG = "FS_FileCacheManager"

    /** ID mapper for fileId ↔ documentId translation */
    internal val idMapper = FileIdDocumentIdMapper(TAG)

    /** Internal cache directory path */
    private var cacheDir: String? = null

    /** Coroutine scope for async operations (initialized via init()) */
    private lateinit var fsmScope: CoroutineScope

    /**
     * Document IDs whose cancel completion was already delivered to the listener in this caching
     * batch, so each cancellation is notified only once.
     */
    private val notifiedCancelledDocumentIds = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Initialize the FileCacheManager with a coroutine scope.
     * Must be called before using any operations.
     *
     * @param scope CoroutineScope for async operations
     */
    fun init(scope: CoroutineScope) {
        // Must be called before any local caching, because fsmScope is lateinit and launching
        // without it throws.
        fsmScope = scope
    }

    /** Delay per file for mock caching operation (local LOCAL source) */
    private const val MOCK_COPY_DELAY_MS = 2000L

    /**
     * Cache multiple files.
     *
     * @param ids List of file IDs to cache
     * @param fileLoading File download listener
     */
    fun cacheFiles(ids: List<String>, fileLoading: IFileDownloadListener) {
        FSLog.d(TAG, "[cache] request ids: ${ids.size}")

        ids.forEach { fileId ->
            val cacheStatus = CacheStateTracker.getCacheStatus(fileId)
            val cacheInfo = CacheStateTracker.getCacheInfo(fileId)
            if (cacheStatus == FileCacheStatus.CACHING) {
                val docId = cacheInfo?.documentId ?: idMapper.getDocumentIdByFileId(fileId)
                if (docId != null) {
                    val isCancelscheduledCache = NFSHelper.getInstance()
                        .cancelScheduledCacheDownload(DragDropApplication.context, docId)
                    // A file left in CACHING would be skipped by partitionRemoteFilesByCache.
                    // Whether or not the scheduler had a task to cancel, the tracked info is
                    // dropped so this batch can start the file again.
                    CacheStateTracker.removeCacheInfo(fileId)
                    FSLog.d(TAG, "[cache] cancel old task before starting new one = $isCancelscheduledCache")
                }
            }
        }

        // The set is shared across batches. Clearing it here lets a file cancelled in an earlier
        // batch report its cancellation again in this one.
        notifiedCancelledDocumentIds.clear()
        // A user-cancelled flag left over would make partitionRemoteFilesByCache skip these files
        // and make every download callback ignore them, so it is cleared for every requested id.
        ids.forEach { fileId ->
            // Clear user cancelled state
            CacheStateTracker.clearUserCancelled(fileId)
        }

        // Skip files that are currently being downloaded to avoid conflicts
        val filteredIds = ids.filter { fileId ->
            when {
                // Files being downloaded, or queued in a download session, are left out so a cache
                // and a download never target the same file.
                DownloadStateTracker.isDownloading(fileId) -> {
                    FSLog.d(TAG, "[cache] Skip file being downloaded: $fileId")
                    false
                }
                DownloadStateTracker.isFileInAnySession(fileId) -> {
                    FSLog.d(TAG, "[cache] Skip file in download queue: $fileId")
                    false
                }
                else -> true
            }
        }

        if (ids.size != filteredIds.size) {
            FSLog.d(TAG, "[cache] Skipped ${ids.size - filteredIds.size} files due to download conflicts")
        }

        if (filteredIds.isEmpty()) {
            FSLog.d(TAG, "[cache] All files skipped (download in progress)")
            return
        }

        // Notify batch start
        fileLoading.onBatchStart("cache", filteredIds.size)
        // The batch total counts only the files that were kept. Every kept id starts at 0
        // progress, and the initial progress is emitted immediately.
        val batchProgressTracker = CacheBatchProgressTracker(filteredIds.size, fileLoading)
        batchProgressTracker.init(filteredIds)

        // Ensure cache directory exists
        val ensuredDir = ensureCacheDirExists(fileLoading) ?: return
        FSLog.d(TAG, "[cache] ensuredCacheDir: $ensuredDir")

        val (localFileIds, remoteFileIds) = partitionFilesBySource(filteredIds)
        // Every local file is counted as a success at this point, including those whose mock copy
        // is still running and may later fail.
        val successCount = processLocalFiles(localFileIds, ensuredDir, fileLoading, batchProgressTracker)
        if (remoteFileIds.isEmpty()) {
            // For a local-only batch this fires immediately. The per-file completions of the mock
            // copies arrive about MOCK_COPY_DELAY_MS later.
            fileLoading.onBatchComplete(successCount, 0)
        } else {
            processRemoteFiles(remoteFileIds, ensuredDir, fileLoading, successCount, batchProgressTracker)
        }
    }

    /**
     * Split filteredIds by FileData.fileSource:
     * - FileSource.Local.value => local (mock copy)
     * - otherwise => remote (NFS download)
     */
    private fun partitionFilesBySource(filteredIds: List<String>): Pair<List<String>, List<String>> {
        val localFileIds = mutableListOf<String>()
        val remoteFileIds = mutableListOf<String>()

        filteredIds.forEach { fileId ->
            val fileData = FileRepository.getFileDataFromCache(fileId)
            // A file with no FileData is treated as remote.
            if (fileData?.fileSource == FileSource.Local.value) {
                localFileIds += fileId
            } else {
                remoteFileIds += fileId
            }
        }

        return localFileIds to remoteFileIds
    }

    /**
     * Ensure inner cache directory exists.
     * Returns the cache directory path or null if failed (notifies listener internally).
     */
    private fun ensureCacheDirExists(fileLoading: IFileDownloadListener): String? {
        val dirPath = getCacheDir()
        if (dirPath == null) {
            FSLog.e(TAG, "[cache] ensureCacheDirExists failed: dirPath is null")
            fileLoading.onFileComplete("", false, "cache dir is null")
            return null
        }

        val dir = File(dirPath)
        if (!dir.exists()) {
            val created = dir.mkdirs()
            FSLog.d(TAG, "[cache] Create inner cache directory: ${dir.absolutePath}, success: $created")
        }

        // Checked again after mkdirs, because creation can fail or the path may exist as a plain
        // file.
        if (!dir.exists() || !dir.isDirectory) {
            FSLog.e(TAG, "[cache] ensureCacheDirExists failed: dir not available: ${dir.absolutePath}")
            fileLoading.onFileComplete("", false, "cache dir is not available")
            return null
        }

        return dir.absolutePath
    }

    /**
     * Local LOCAL source: mock copy from its filePath (source location) to inner cacheDir (destination).
     * No bytes are copied; after a delay the file is marked cached at its source path.
     */
    private fun processLocalFileCaching(
        fileId: String,
        cacheDirPath: String,
        fileLoading: IFileDownloadListener,
        progressTracker: CacheBatchProgressTracker
    ) {
        val fileData = FileRepository.getFileDataFromCache(fileId)
        val sourceFilePath = fileData?.filePath
        // Strips one leading "/" or "\". If there is no source path, the fileId is used as the
        // name instead.
        val relativeFilePath = sourceFilePath
            ?.removePrefix("/")
            ?.removePrefix("\\")
            ?: fileId
        val destFile = File(cacheDirPath, relativeFilePath)

        FSLog.d(
            TAG,
            "[cache] Local cache (mock copy). fileId: $fileId, from: $sourceFilePath, to: ${destFile.absolutePath}"
        )
        // Set to CACHING synchronously, before the coroutine runs, so a repeated cacheFiles call
        // sees the file as in progress.
        CacheStateTracker.startCaching(fileId, sourceFilePath ?: "")

        fsmScope.launch {
            // Notify start on the main thread.
            withContext(Dispatchers.Main) {
                fileLoading.onFileStart(fileId)
            }

            try {
                delay(MOCK_COPY_DELAY_MS)
                // CacheStateTracker stores progress as a fraction from 0 to 1, while the listener
                // and the batch tracker use percent. Here 1.0f corresponds to 100f.
                CacheStateTracker.updateProgress(fileId, 1.0f)
                withContext(Dispatchers.Main) {
                    fileLoading.onFileProgress(fileId, 100f)
                }
                progressTracker.updateProgress(fileId, 100f)

                val sourceFile = sourceFilePath
                    ?.takeIf { File(it).exists() }

                if (sourceFile == null) {
                    CacheStateTracker.setFailed(fileId, "Local file not found")
                    withContext(Dispatchers.Main) {
                        fileLoading.onFileComplete(fileId, false, "Local file not found")
                    }
                    progressTracker.markCompleted(fileId, 0f)
                    return@launch
                }
                // The size known from FileData takes precedence over the length read from disk.
                val sourceFileSize = fileData?.fileSize ?: File(sourceFile).length()
                // The recorded cached path is the source path itself, outside the cache directory.
                // Because of that, clearCache's containment checks never delete the source file.
                CacheStateTracker.setCached(fileId, sourceFile, sourceFileSize)
                withContext(Dispatchers.Main) {
                    fileLoading.onFileComplete(fileId, true, null)
                }
                progressTracker.markCompleted(fileId, 100f)
            } catch (e: Throwable) {
                FSLog.w(TAG, "[cache] Local cache failed. fileId: $fileId", throwable = e)
                CacheStateTracker.setFailed(fileId, e.message)
                withContext(Dispatchers.Main) {
                    fileLoading.onFileComplete(fileId, false, e.message)
                }
                progressTracker.markCompleted(fileId, 0f)
            }
        }
    }

    private fun processLocalFiles(
        localFileIds: List<String>,
        ensuredDir: String,
        fileLoading: IFileDownloadListener,
        batchProgressTracker: CacheBatchProgressTracker
    ): Int {
        var successCount = 0
        localFileIds.forEach { fileId ->
            if (isCached(fileId)) {
                // Callbacks are posted to Main asynchronously, while the batch tracker is updated
                // right away on this thread.
                handleAlreadyCachedLocalFile(fileId, fileLoading)
                batchProgressTracker.markCompleted(fileId, 100f)
            } else {
                // Mock caching for local files (with delay)
                processLocalFileCaching(fileId, ensuredDir, fileLoading, batchProgressTracker)
            }
            // Counted as a success whether the file was already cached or its mock copy has only
            // been started.
            successCount++
        }
        return successCount
    }

    /**
     * Counts the given [remoteIds] that are already cached (callbacks issued synchronously) and collects
     * the remaining ones to download; ids already caching or cancelled are skipped.
     *
     * @return Pair of (alreadyCachedCount, remainingDocumentIds)
     */
    private fun partitionRemoteFilesByCache(
        remoteIds: List<String>,
        fileLoading: IFileDownloadListener,
        progressTracker: CacheBatchProgressTracker
    ): Pair<Int, List<String>> {
        var successCount = 0
        val remainingRemoteIds = mutableListOf<String>()

        remoteIds.forEach { remoteId ->
            val fileId = idMapper.getMappedFileId(remoteId)
            // An id still in CACHING is neither counted nor added to the remaining list, and the
            // batch tracker is not marked completed for it.
            if (CacheStateTracker.getCacheStatus(fileId) == FileCacheStatus.CACHING) {
                FSLog.d(TAG, "[cache] Already caching, ignore: $fileId")
                return@forEach
            }
            if (CacheStateTracker.isUserCancelled(fileId)) {
                FSLog.d(TAG, "[cache] Skip (cancelled). fileId: $fileId")
            } else {
                val cachedFile = findCachedFile(remoteId)
                if (cachedFile != null) {
                    FSLog.d(TAG, "[cache] Skip (already cached). fileId: $fileId")
                    // Unlike the local path, these callbacks run synchronously on the calling
                    // thread rather than being posted to Main.
                    CacheStateTracker.setCached(fileId, cachedFile.absolutePath, cachedFile.length())
                    fileLoading.onFileStart(fileId)
                    fileLoading.onFileComplete(fileId, true, null)
                    progressTracker.markCompleted(fileId, 100f)
                    successCount++
                } else {
                    FSLog.d(TAG, "[cache] Pending remote cache download. fileId: $fileId")
                    // Marked CACHING before scheduling so that overlapping calls skip this id
                    // instead of downloading it twice.
                    CacheStateTracker.startCaching(fileId, remoteId)
                    remainingRemoteIds += remoteId
                }
            }
        }

        return successCount to remainingRemoteIds
    }

    private fun processRemoteFiles(
        remoteFileIds: List<String>,
        ensuredDir: String,
        fileLoading: IFileDownloadListener,
        successCount: Int,
        progressTracker: CacheBatchProgressTracker
    ) {
        // prepareDocumentIds receives the listener. An empty result ends the batch with one
        // failure carrying an empty fileId and no onBatchComplete.
        val documentIds = idMapper.prepareDocumentIds(remoteFileIds, fileLoading)
        if (documentIds.isEmpty()) {
            fileLoading.onFileComplete("", false, "empty file list.")
            return
        }

        // Filter out files already cached/caching/cancelled, advance their progress
        val (alreadyDoneCount, remainingRemoteIds) = partitionRemoteFilesByCache(
            documentIds,
            fileLoading,
            progressTracker
        )
        val updatedSuccessCount = successCount + alreadyDoneCount

        if (remainingRemoteIds.isEmpty()) {
            FSLog.d(TAG, "All files already cached. success: $updatedSuccessCount")
            fileLoading.onBatchComplete(updatedSuccessCount, 0)
            return
        }

        // Check mobile data restriction for first file's device
        val firstFileData = FileRepository.getFileDataFromCache(remoteFileIds.first())
        val deviceId = firstFileData?.device?.deviceId
        // Caching is allowed when the device is unknown, when sync over mobile data is enabled, or
        // when the device is not on mobile data.
        if (deviceId == null || FileStationUtils.isSyncOverMobileDataEnabled() || !FileStationManager.isMobileDataNetworkType(deviceId)) {
            // Allow caching
            downloadRemoteFiles(
                remainingRemoteIds,
                ensuredDir,
                fileLoading,
                progressTracker,
                updatedSuccessCount
            )
        } else {
            // Mobile data restricted, notify all as failed
            FSLog.d(TAG, "[cache] Cache disabled due to mobile data restriction. deviceId: $deviceId, count: ${remainingRemoteIds.size}")
            remainingRemoteIds.forEach { docId ->
                val fileId = idMapper.getMappedFileId(docId)
                CacheStateTracker.setFailed(fileId, "Cache disabled over mobile data")
                fileLoading.onFileComplete(fileId, false, "Cache disabled over mobile data")
                progressTracker.markCompleted(fileId, 0f)
            }
            fileLoading.onBatchComplete(updatedSuccessCount, remainingRemoteIds.size)
        }
    }

    /**
     * Handle already-cached local files.
     */
    private fun handleAlreadyCachedLocalFile(
        fileId: String,
        fileLoading: IFileDownloadListener
    ) {
        FSLog.d(TAG, "[cache] Skip (already cached). fileId: $fileId")

        // Posted to Main, so these callbacks arrive after cacheFiles has returned.
        fsmScope.launch(Dispatchers.Main) {
            fileLoading.onFileStart(fileId)
            fileLoading.onFileComplete(fileId, true, null)
        }
    }

    private fun isFileInCacheDir(filePath: String?, cacheDirPath: String?): Boolean {
        if (cacheDirPath == null || filePath == null) return false

        // Canonical paths resolve ".." and symbolic links, so a path that escapes the directory
        // through either is rejected.
        val canonicalFilePath = File(filePath).canonicalPath
        val canonicalCacheDir = File(cacheDirPath).canonicalPath
        // A trailing separator is added before the prefix test. Without it, "/x/cache2/f" would
        // count as inside "/x/cache".
        return canonicalFilePath == canonicalCacheDir ||
            canonicalFilePath.startsWith(canonicalCacheDir.trimEnd(File.separatorChar) + File.separator)
    }

    /**
     * Download remote files using NFSHelper.
     *
     * @param documentIds List of document IDs for NFS download
     * @param initialSuccessCount Initial success count from already-cached files
     */
    private fun downloadRemoteFiles(
        documentIds: List<String>,
        fileStationStorage: String,
        fileLoading: IFileDownloadListener,
        progressTracker: CacheBatchProgressTracker,
        initialSuccessCount: Int
    ) {
        FSLog.d(TAG, "[cache] start remote cache download. pending: ${documentIds.size}")

        // The lock and counters belong to this one call, so separate batches never share
        // completion counts.
        val lock = Any()
        val totalCount = documentIds.size
        // Counts how often each document id occurs, so duplicate ids each expect their own
        // completion. Example: [a, a, b] gives a→2, b→1 and totalCount 3.
        val remainingCompletionsByDocumentId = mutableMapOf<String, Int>()
        documentIds.forEach { documentId ->
            remainingCompletionsByDocumentId[documentId] = (remainingCompletionsByDocumentId[documentId] ?: 0) + 1
        }
        var completedCount = 0
        var successCount = 0
        var failedCount = 0
        var batchCompletedNotified = false

        // Counts each expected completion once and reports the batch result after the last one.
        fun onRemoteFileCompleted(documentId: String, success: Boolean) {
            synchronized(lock) {
                val remaining = remainingCompletionsByDocumentId[documentId] ?: 0
                // Completions beyond the expected count for an id are dropped, so they cannot push
                // completedCount past totalCount or report the batch twice.
                if (remaining <= 0) {
                    FSLog.d(TAG, "[cache] Ignore duplicate completion after settled. documentId: $documentId")
                    return
                }

                remainingCompletionsByDocumentId[documentId] = remaining - 1
                completedCount++
                if (success) {
                    successCount++
                } else {
                    failedCount++
                }

                // The batch result is sent once, on the completion that reaches totalCount. Its
                // success total includes the files that were already cached before the download
                // started.
                if (completedCount >= totalCount && !batchCompletedNotified) {
                    batchCompletedNotified = true
                    FSLog.d(TAG, "[cache] remote cache batch completed. success: ${initialSuccessCount + successCount}, failed: $failedCount")
                    fileLoading.onBatchComplete(initialSuccessCount + successCount, failedCount)
                }
            }
        }

        NFSHelper.getInstance().scheduleCacheDownload(
            DragDropApplication.context,
            documentIds, fileStationStorage,
            object : DownloadCallback {
                override fun onQueued(documentId: String) {
                    val fileId = idMapper.getMappedFileId(documentId)
                    if (CacheStateTracker.isUserCancelled(fileId)) {
                        FSLog.d(TAG, "[cache] Ignore queued (cancelled). fileId: $fileId")
                        return
                    }
                    FSLog.d(TAG, "[cache] onQueued. fileId: $fileId")
                    CacheStateTracker.startCaching(fileId, documentId)
                    fileLoading.onFileQueued(fileId)
                }

                override fun onStart(documentId: String) {
                    val fileId = idMapper.getMappedFileId(documentId)
                    if (CacheStateTracker.isUserCancelled(fileId)) {
                        FSLog.d(TAG, "[cache] Ignore start (paused/cancelled). fileId: $fileId")
                        return
                    }
                    FSLog.d(TAG, "[cache] onStart. fileId: $fileId")
                    CacheStateTracker.startCaching(fileId, documentId)
                    fileLoading.onFileStart(fileId)
                }

                override fun onProgress(documentId: String, progress: Int, fileSize: Long) {
                    val fileId = idMapper.getMappedFileId(documentId)
                    if (CacheStateTracker.isUserCancelled(fileId)) return
                    CacheStateTracker.updateProgress(fileId, progress / 100f)
                    fileLoading.onFileProgress(fileId, progress.toFloat())
                    progressTracker.updateProgress(fileId, progress.toFloat())
                }

                override fun onComplete(documentId: String, success: Boolean, error: String?) {
                    val fileId = idMapper.getMappedFileId(documentId)
                    if (CacheStateTracker.isUserCancelled(fileId)) {
                        // Reports each cancelled document only once per batch, however many times
                        // the scheduler calls onComplete for it.
                        if (!notifiedCancelledDocumentIds.add(documentId)) {
                            FSLog.d(TAG, "[cache] Ignore duplicate cancel complete. fileId: $fileId")
                            return
                        }
                        FSLog.d(TAG, "[cache] Notify cancel complete. fileId: $fileId")
                        fileLoading.onFileComplete(fileId, false, "Cancelled")
                        progressTracker.markCompleted(fileId, 0f)
                        onRemoteFileCompleted(documentId, false)
                        return
                    }

                    if (success) {
                        // A success from the scheduler is still checked on disk. A missing file,
                        // or one shorter than the known size, is reported as a failure.
                        val cachedFile = findCachedFile(documentId)
                        if (cachedFile != null) {
                            CacheStateTracker.setCached(fileId, cachedFile.absolutePath, cachedFile.length())
                            fileLoading.onFileComplete(fileId, true, null)
                            progressTracker.markCompleted(fileId, 100f)
                            onRemoteFileCompleted(documentId, true)
                            return
                        }

                        CacheStateTracker.setFailed(fileId, "Cache file not found")
                        fileLoading.onFileComplete(fileId, false, "Cache file not found")
                        progressTracker.markCompleted(fileId, 0f)
                        onRemoteFileCompleted(documentId, false)
                        return
                    }

                    CacheStateTracker.setFailed(fileId, error)
                    fileLoading.onFileComplete(fileId, false, error)
                    progressTracker.markCompleted(fileId, 0f)
                    onRemoteFileCompleted(documentId, false)

                    // Only a disconnect error is handed back to AutoCacheManager for resume. The
                    // failure has already been reported and counted for this batch before that
                    // happens.
                    if (Constants.ERROR_MSG_DISCONNECT == error) {
                        FSLog.d(
                            TAG,
                            "[cache] Recoverable network error detected ($error), queuing back to AutoCache for resume: $fileId"
                        )
                        AutoCacheManager.queueAutoCacheFiles(listOf(fileId))
                    }
                }
            }
        )
    }

    /**
     * Find cached file for a given document ID in the inner cache directory
     * (falls back to the app cache directory when no inner cache directory is available).
     *
     * @param documentId Document ID (server-generated, used as file path)
     * @return Cached file if it exists and is not smaller than the expected size, null otherwise
     */
    internal fun findCachedFile(
        documentId: String,
    ): File? {
        val sourceDir = getCacheDir()?.let { File(it) } ?: DragDropApplication.context.cacheDir
        // The file is looked for under the document id's last path segment, the name the cache
        // scheduler saved it under. The containment check rejects names resolving outside the directory.
        val fileName = documentId.substringAfterLast('/')
        val inCacheDir = File(sourceDir, fileName)
        if (!isFileInCacheDir(inCacheDir.path, sourceDir.path)) return null
        if (!inCacheDir.exists()) return null

        val fileData = FileRepository.getFileDataFromCache(idMapper.getMappedFileId(documentId))
        // A size of 0 means the size is unknown, and any length is accepted. Example: expected
        // 1000 with 900 bytes on disk returns null.
        val fileSize = fileData?.fileSize ?: 0L
        if (!isFileSizeValid(inCacheDir, fileSize)) return null
        return inCacheDir
    }

    /**
     * Check the path tracked by CacheStateTracker first, then the inner cache directory by the file's
     * relative path, then by a file name containing the fileId.
     *
     * @return Cached file path if it exists and is valid, null otherwise
     */
    private fun findCachedFileOnDisk(
        fileId: String,
    ): String? {
        // Check CacheStateTracker for cached path first
        val cacheInfo = CacheStateTracker.getCacheInfo(fileId)
        // The tracked path is only checked for existence. Neither its size nor whether it lies
        // inside the cache directory is checked here.
        cacheInfo?.cachedPath?.let { path ->
            val cachedFile = File(path)
            if (cachedFile.exists()) {
                return cachedFile.absolutePath
            }
        }

        val innerCacheDir = getCacheDir() ?: return null
        val inner = File(innerCacheDir)
        if (!inner.exists()) return null
        val fileData = FileRepository.getFileDataFromCache(fileId)
        val fileSize = fileData?.fileSize ?: 0L
        val innerRelativePath = fileData?.filePath?.removePrefix("/")
        if (innerRelativePath != null) {
            val fromInnerRelative = File(inner, innerRelativePath)
            if (isFileInCacheDir(fromInnerRelative.path, inner.path) && fromInnerRelative.exists()) {
                return validateOrClean(fromInnerRelative, fileId, fileSize)
            }
        }
        // Fallback: scan by fileId being part of filename
        return inner.listFiles()
            ?.firstOrNull { it.name.contains(fileId) }
            ?.let { file -> validateOrClean(file, fileId, fileSize) }
    }

    private fun isFileSizeValid(file: File, fileSize: Long): Boolean {
        // Zero or a negative value means the expected size is unknown, so any length is accepted.
        if (fileSize <= 0L) return true
        return file.length() >= fileSize
    }

    private fun validateOrClean(file: File, fileId: String, fileSize: Long?): String? {
        FSLog.d(TAG, "validateOrClean: ${CacheStateTracker.getCacheStatus(fileId)} = $fileId")
        if (fileSize != null && !isFileSizeValid(file, fileSize)) {
            val cacheStatus = CacheStateTracker.getCacheStatus(fileId)
            // A file that is still downloading is not deleted, but it is not returned as cached
            // either.
            if (cacheStatus == FileCacheStatus.CACHING) {
                FSLog.d(TAG, "File is being cached, skip deletion: ${file.absolutePath}")
            } else {
                FSLog.d(TAG, "Incomplete file, deleting: ${file.absolutePath} (disk=${file.length()}, expected=$fileSize)")
                file.delete()
                // The on-disk copy was invalid, so the CACHED record is dropped as well. Otherwise
                // the file would keep being reported as cached.
                if (cacheStatus == FileCacheStatus.CACHED) {
                    FSLog.d(TAG, "Cached file missing on disk, removing info: $fileId")
                    CacheStateTracker.removeCacheInfo(fileId)
                }
            }
            return null
        }
        FSLog.d(TAG, "Found cached file: ${file.absolutePath}")
        return file.absolutePath
    }

    /**
     * Pause all cache tasks.
     *
     * @return List of paused fileIds
     */
    fun pauseAllCaches(fileLoading: IFileDownloadListener? = null): List<String> {
        FSLog.d(TAG, "[cache pause] Pausing all caches: ${CacheStateTracker.getAllCacheInfos()}")

        // Get all FileIds with CACHING status (in memory)
        val cachingFileIds = CacheStateTracker.getAllCacheInfos()
            .filter { it.status == FileCacheStatus.CACHING }
            .map { it.fileId }

        FSLog.d(TAG, "[cache pause] Pausing all caching files in memory: $cachingFileIds")

        val allPausedIds = mutableListOf<String>()

        cachingFileIds.forEach { fileId ->
            // Step 1: Update memory state
            CacheStateTracker.setPaused(fileId)

            // Step 2: Persist paused state
            val app = DragDropApplication.context
            // Persisted so that getCacheStatus can still report CACHE_PAUSED once the in-memory
            // state is NOT_CACHED.
            SystemUtil.setFileCachePaused(app, fileId, true)

            allPausedIds.add(fileId)

            FSLog.d(TAG, "[cache pause] result callback to main ui")

            // Notify caller (user-initiated pause)
            fileLoading?.onFileComplete(fileId, false, "share_hub_cache_pause_result")
        }

        FSLog.d(TAG, "[cache pause] All caches paused. Count: ${allPausedIds.size}")

        // Cancel all scheduled cache downloads in NFS
        NFSHelper.getInstance().cancelAllScheduledCacheDownloads(
            DragDropApplication.context,
            Constants.ERROR_CODE_CANCEL_USER_MANUAL
        )

        return allPausedIds
    }

    fun cancelCache(fileIds: List<String>?, isCanceledByUser: Boolean, isRemoveCacheFile: Boolean = true): List<String> {
        val errorCode = if (isCanceledByUser) Constants.ERROR_CODE_CANCEL_USER_MANUAL else Constants.ERROR_CODE_CANCEL_CACHE_PROGRAM_AUTO
        val cancelledIds = mutableListOf<String>()
        val clearCandidateIds = mutableListOf<String>()

        fileIds?.forEach { fileId ->
            if (isCanceledByUser) {
                // Marked before the NFS cancel so that any callbacks the cancel triggers already
                // see the file as user-cancelled and take the cancel path in onComplete instead of
                // reporting an ordinary failure.
                CacheStateTracker.markUserCancelled(fileId)
            }

            val cacheInfo = CacheStateTracker.getCacheInfo(fileId)
            val documentId = cacheInfo?.documentId ?: idMapper.getDocumentIdByFileId(fileId)

            if (documentId != null) {
                val isCancelScheduledCache = NFSHelper.getInstance()
                    .cancelScheduledCacheDownload(
                        DragDropApplication.context,
                        documentId = documentId,
                        errorCode = errorCode
                    )

                // The scheduler cancelled the task, so the file is both returned as cancelled and
                // cleared.
                if (isCancelScheduledCache) {
                    cancelledIds.add(fileId)
                    clearCandidateIds.add(fileId)
                } else if (isCanceledByUser) {
                    FSLog.d(
                        TAG,
                        "[cache] scheduler cancel failed for fileId=$fileId, force cleanup (task may have completed)"
                    )
                    // For a user cancel, a scheduler miss (for example, a task that has already
                    // completed) still counts as cancelled and is cleared.
                    cancelledIds.add(fileId)
                    clearCandidateIds.add(fileId)
                } else {
                    FSLog.d(
                        TAG,
                        "[cache] scheduler cancel failed for fileId=$fileId during program cleanup, force clear stale cache state/file"
                    )
                    // For a program cancel, a scheduler miss clears the stale state and file but
                    // is not returned as cancelled.
                    clearCandidateIds.add(fileId)
                }
            } else {
                // Without a document mapping, only program cleanup clears the file. A user cancel
                // changes nothing beyond the cancelled flag.
                if (!isCanceledByUser) {
                    FSLog.d(
                        TAG,
                        "[cache] no documentId mapping for fileId=$fileId during program cleanup, force clear stale cache state/file"
                    )
                    clearCandidateIds.add(fileId)
                }
            }
        }

        FSLog.d(TAG, "cancelCache completed: ${cancelledIds.size} files cancelled")

        // With isRemoveCacheFile false, both the file and its tracked state are left as they are,
        // because clearCache removes both.
        if (clearCandidateIds.isNotEmpty() && isRemoveCacheFile) {
            clearCache(clearCandidateIds.toList(), null)
        }

        return cancelledIds
    }

    /**
     * Reset a CACHE_FAILED status back to NOT_CACHED so the file can be cached again.
     *
     * @param fileId internal file id
     */
    fun resetFailedCacheStatusIfNeeded(fileId: String) {
        // Blank ids are ignored.
        if (fileId.isBlank()) return

        // Uses this object's getCacheStatus, not the tracker's, so the check may scan the disk and
        // record a CACHED status as a side effect.
        if (getCacheStatus(fileId) == FileCacheStatus.CACHE_FAILED) {
            FSLog.d(TAG, "resetFailedCacheStatusIfNeeded: fileId=$fileId, CACHE_FAILED -> NOT_CACHED")
            CacheStateTracker.setNotCached(fileId)
        }
    }

    /**
     * Order matters. A non-NOT_CACHED in-memory status wins, then the persisted paused flag, then
     * a disk scan that records any file found as CACHED.
     */
    fun getCacheStatus(fileId: String): FileCacheStatus {
        val cacheStatus = CacheStateTracker.getCacheStatus(fileId)
        if (cacheStatus != FileCacheStatus.NOT_CACHED) {
            return cacheStatus
        }

        // Check if file is in paused list
        val app = DragDropApplication.context
        // The persisted flag is consulted only when memory reports NOT_CACHED, so a paused file is
        // still reported as paused after the in-memory state has been lost.
        if (SystemUtil.isFileCachePaused(app, fileId)) {
            return FileCacheStatus.CACHE_PAUSED
        }

        val found = findCachedFileOnDisk(fileId)
        if (found != null) {
            CacheStateTracker.setCached(fileId, found, File(found).length())
            return FileCacheStatus.CACHED
        }

        return FileCacheStatus.NOT_CACHED
    }

    fun getCacheTaskCount(): Int {
        return NFSHelper.getInstance().getCacheTaskCount()
    }

    fun getCacheProgress(fileId: String) = CacheStateTracker.getCacheProgress(fileId)

    /**
     * Batch-level progress tracker for cache operations.
     * Aggregates per-file progress into a unified batch progress callback.
     */
    class CacheBatchProgressTracker(
        private val totalCount: Int,
        private val fileLoading: IFileDownloadListener
    ) {
        private val lock = Any()
        private val progressByFileId = mutableMapOf<String, Float>()
        private val completedFileIds = mutableSetOf<String>()
        private var completedCount = 0

        private fun emitLocked() {
            // Batch percent is the mean of the per-file values over totalCount, where files not
            // yet reported count as 0. Example: 100, 50 and 0 over 3 files gives 50.
            val batchProgress = if (totalCount <= 0) 0f else {
                progressByFileId.values.sum().div(totalCount).clampProgress()
            }
            fileLoading.onBatchProgress(
                completedCount = completedCount,
                totalCount = totalCount,
                batchProgress = batchProgress
            )
        }

        fun init(fileIds: List<String>) {
            synchronized(lock) {
                fileIds.forEach { progressByFileId[it] = 0f }
                emitLocked()
            }
        }

        fun markCompleted(fileId: String, finalProgress: Float) {
            synchronized(lock) {
                progressByFileId[fileId] = finalProgress.clampProgress()
                // A file is counted as completed only once. A repeated call still overwrites its
                // progress value.
                if (completedFileIds.add(fileId)) {
                    completedCount++
                }
                emitLocked()
            }
        }

        fun updateProgress(fileId: String, progress: Float) {
            synchronized(lock) {
                progressByFileId[fileId] = progress.clampProgress()
                emitLocked()
            }
        }
    }

    /**
     * Clear cached files for specified file IDs.
     * Deletes from inner cache directory, clears CacheInfo, and removes all cache state.
     * 
     * @param fileIds List of file IDs to clear
     */
    fun clearCache(fileIds: List<String>, operateListener: IFileOperateListener?) {
        FSLog.d(TAG, "clearCache: ${fileIds.size}")
        val dirPath = getCacheDir()

        fileIds.forEach { fileId ->
            val cacheInfo = CacheStateTracker.getCacheInfo(fileId)
            val memoryPath = cacheInfo?.cachedPath
            // Deletion is limited to paths inside the cache directory, so source files recorded
            // for local items are never removed.
            val deleted = if (memoryPath != null && isFileInCacheDir(memoryPath, dirPath) && File(memoryPath).exists()) {
                File(memoryPath).delete().also { success ->
                    FSLog.d(TAG, "Delete cached file from memory path: $memoryPath, success: $success")
                }
            } else {
                false
            }

            // The disk lookup is tried when the tracked path is missing, lies outside the
            // directory, or could not be deleted.
            if (!deleted) {
                val diskPath = findCachedFileOnDisk(fileId)
                if (diskPath != null && isFileInCacheDir(diskPath, dirPath)) {
                    File(diskPath).delete().also { success ->
                        FSLog.d(TAG, "Delete cached file from disk: $diskPath, success: $success")
                    }
                }
            }

            // The tracked info is removed and onSuccess is sent whether or not a file was actually
            // deleted.
            CacheStateTracker.removeCacheInfo(fileId)
            operateListener?.onSuccess(fileId)
        }
    }

    /**
     * Get internal cache directory path for temporary files.
     * 
     * @return Absolute path to inner cache directory
     */
    fun getCacheDir(): String? {
        // The path is memoized even if mkdirs failed. ensureCacheDirExists checks the directory
        // again before each batch.
        if (cacheDir != null) return cacheDir

        val cacheDir = File(DragDropApplication.context.cacheDir, "filestation_cache")
        if (!cacheDir.exists()) {
            val created = cacheDir.mkdirs()
            FSLog.d(TAG, "Create inner cache directory: ${cacheDir.absolutePath}, success: $created")
        }
        this.cacheDir = cacheDir.absolutePath
        FSLog.d(TAG, "FileCacheManager initialized, cacheDir: ${this.cacheDir}")

        return this.cacheDir
    }

    /**
     * Get cached path for a file ID if cached file exists on disk.
     * 
     * @param fileId Internal file ID
     * @return Cached file absolute path if exists, null otherwise
     */
    fun getCachedPath(fileId: String): String? {
        val path = CacheStateTracker.getCachedPath(fileId)
        if (path != null) return path
        val diskPath = findCachedFileOnDisk(fileId)
        if (diskPath != null) {
            // Recording the path found on disk makes later lookups hit the tracker instead of
            // scanning the disk.
            CacheStateTracker.setCached(fileId, diskPath, File(diskPath).length())
        }
        return diskPath
    }

    /**
     * Check if file is cached, either in tracked state or on disk.
     * 
     * @param fileId Internal file ID
     * @return true if file is cached, false otherwise
     */
    fun isCached(fileId: String): Boolean {
        if (CacheStateTracker.isCached(fileId)) return true
        val diskPath = findCachedFileOnDisk(fileId)
        // Rechecked because a path taken from the tracker is returned without any size check.
        if (diskPath != null && File(diskPath).exists()) {
            CacheStateTracker.setCached(fileId, diskPath, File(diskPath).length())
            return true
        }
        return false
    }

    /**
     * Get file cache statistics.
     * 
     * @return CacheStats containing summary of cache operations (total, cached, caching, failed)
     */
    fun getCacheStats() = CacheStateTracker.getCacheStats()

}

/** A progress percent kept within 0 to 100. */
private fun Float.clampProgress(): Float = coerceIn(0f, 100f)
