package com.lenovo.hec.vault.api.components

import android.media.MediaScannerConnection
import android.os.Environment
import android.webkit.MimeTypeMap
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.DownloadCallback
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.Constants
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.IFileDownloadListener
import com.lenovo.hec.vault.api.IFileOperateListener
import com.lenovo.hec.vault.data.FileCacheState
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.views.api.Apis
import com.syteza.continuity.board.DownloadFileItem
import com.syteza.continuity.board.util.LogUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * @description: File Download Manager
 *
 */
object FileDownloadManager {

    private const val TAG = "FileDownloadManager"

    /** Download directory path, resolved lazily by [getDownloadDir] */
    private var downloadDir: String? = null

    /** Scope in which download sessions are launched, set by [init] */
    private lateinit var fsmScope: CoroutineScope

    /**
     * File ID to Document ID mapper. Manages bidirectional mapping between file IDs
     * (used by external system) and document IDs (used by NFS layer).
     */
    internal val idMapper = FileIdDocumentIdMapper(TAG)

    /**
     * Set of document IDs currently being downloaded, used to filter duplicate download requests.
     * When the same file (same document id) is downloaded multiple times concurrently,
     * the repeated requests are directly ignored.
     */
    internal val activeDocumentIds: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()

    /**
     * Counts only the pairs handled by the remote download, not the files copied from cache.
     */
    data class DownloadResult(val successes: Int, val failures: Int)

    /**
     * Downloads remote files using resolved [pendingPairs] and suspends until all callbacks complete.
     */
    private suspend fun awaitDownload(
        pendingPairs: List<Pair<String, Int?>>,
        sessionId: String,
        totalFiles: Int,
        previousSuccess: Int,
        previousFailed: Int,
        progressMap: MutableMap<String, Float>,
        fileLoading: IFileDownloadListener,
        ensuredDownloadDir: String,
        hasDownloadType: Boolean,
    ): DownloadResult {
        return suspendCancellableCoroutine { cont ->
            val pendingKeysPerDoc = LinkedHashMap<String, MutableList<String>>()
            // One document can appear several times, once per download type. Each occurrence gets
            // its own progress key so that completions can be counted per pair rather than per
            // document.
            pendingPairs.forEach { pair ->
                pendingKeysPerDoc.getOrPut(pair.first) { mutableListOf() }
                    .add(progressKey(pair.first, pair.second))
            }
            // The NFS callbacks may arrive on any thread. All counters, the key lists and
            // progressMap are touched only under this lock.
            val callbackLock = Any()
            var dlSuccess = 0
            var dlFailed = 0
            var completed = 0
            var resumed = false
            val expectedCount = pendingPairs.size

            val callback = object : DownloadCallback {
                override fun onStart(documentId: String) {
                    synchronized(callbackLock) {
                        // Only handle our own download tasks, ignore callbacks from other tasks
                        val downloadingKeys = pendingKeysPerDoc[documentId]
                        if (downloadingKeys.isNullOrEmpty()) return
                        val fileId = idMapper.getMappedFileId(documentId)
                        FSLog.d(TAG, "[download] onStart. fileId: $fileId")
                        fileLoading.onFileStart(fileId)
                    }
                }

                override fun onProgress(documentId: String, progress: Int, fileSize: Long) {
                    synchronized(callbackLock) {
                        // Only handle our own download tasks, ignore callbacks from other tasks
                        val downloadingKeys = pendingKeysPerDoc[documentId]
                        if (downloadingKeys.isNullOrEmpty()) return
                        val fileId = idMapper.getMappedFileId(documentId)
                        fileLoading.onFileProgress(fileId, progress.toFloat())
                        // Progress is attributed to the oldest unfinished key of the document.
                        // When several types of one document are pending, only the one scheduled
                        // first moves until it completes.
                        val key = downloadingKeys.firstOrNull() ?: progressKey(documentId, null)
                        progressMap.put(key, progress.toFloat())
                        fileLoading.onBatchProgress(
                            previousSuccess + previousFailed + dlSuccess + dlFailed,
                            totalFiles,
                            computeOverallProgress(progressMap, totalFiles),
                        )
                    }
                }

                override fun onQueued(documentId: String) {
                    synchronized(callbackLock) {
                        // Only handle our own download tasks, ignore callbacks from other tasks
                        val downloadingKeys = pendingKeysPerDoc[documentId]
                        if (downloadingKeys.isNullOrEmpty()) return
                        val fileId = idMapper.getMappedFileId(documentId)
                        FSLog.d(TAG, "[download] onQueued. fileId: $fileId")
                        fileLoading.onFileQueued(fileId)
                    }
                }

                override fun onComplete(documentId: String, success: Boolean, error: String?) {
                    synchronized(callbackLock) {
                        // Only handle our own download tasks, ignore callbacks from other tasks
                        val downloadingKeys = pendingKeysPerDoc[documentId]
                        if (downloadingKeys.isNullOrEmpty()) {
                            FSLog.d(TAG, "[download] onComplete ignored (not our task). documentId: $documentId")
                            return
                        }
                        val fileId = idMapper.getMappedFileId(documentId)
                        val key = pendingKeysPerDoc[documentId]?.let {
                            // Keys are consumed in scheduling order, so each completion for a
                            // document closes its oldest still-open type. For example, with keys
                            // [d#1, d#2], the first completion settles d#1.
                            it.removeFirstOrNull() ?: progressKey(documentId, null)
                        } ?: progressKey(documentId, null)
                        FSLog.d(TAG, "[download] onComplete. fileId: $fileId, success: $success, key: $key")
                        if (success) {
                            DownloadStateTracker.recordSuccess(sessionId, fileId)
                            dlSuccess++
                            progressMap.put(key, 100f)
                        } else {
                            DownloadStateTracker.recordFailure(sessionId, fileId)
                            dlFailed++
                            progressMap.put(key, 0f)
                        }
                        // Remove from activeDocumentIds when all downloads for this document complete
                        val remainingKeys = pendingKeysPerDoc[documentId]
                        // A document leaves the active set only after every type scheduled for it
                        // has completed. An earlier removal would let a new request for the same
                        // document slip past the duplicate filter.
                        if (remainingKeys.isNullOrEmpty()) {
                            activeDocumentIds.remove(documentId)
                        }
                        fileLoading.onFileComplete(fileId, success, error)
                        fileLoading.onBatchProgress(
                            previousSuccess + previousFailed + dlSuccess + dlFailed,
                            totalFiles,
                            computeOverallProgress(progressMap, totalFiles),
                        )
                        // The batch resumes exactly once, after as many completions as scheduled
                        // pairs. The resumed flag keeps a late or extra callback from resuming the
                        // continuation a second time, which would throw.
                        completed++
                        if (completed >= expectedCount && !resumed) {
                            resumed = true
                            cont.resume(DownloadResult(dlSuccess, dlFailed))
                        }
                    }
                }
            }
            val docIds = pendingPairs.map { it.first }
            FSLog.d(TAG, "[download] scheduleDownload files=${pendingPairs.size}, docIds=$docIds")
            // The typed variant receives the full (documentId, type) pairs. The plain variant
            // receives document IDs only, which holds one entry per document because every type is
            // null on this path.
            if (hasDownloadType) {
                NFSHelper.getInstance().scheduleDownloadWithTypes(
                    DragDropApplication.context,
                    pendingPairs,
                    ensuredDownloadDir,
                    callback,
                )
            } else {
                NFSHelper.getInstance().scheduleDownload(
                    DragDropApplication.context,
                    docIds,
                    ensuredDownloadDir,
                    callback,
                )
            }
        }
    }

    /**
     * Deletes local downloaded files.
     *
     * @param fileNames Names of the downloaded files to delete
     * @param operateListener Operation result listener (called for each file)
     */
    fun clearDownloads(fileNames: List<String>, operateListener: IFileOperateListener) {
        FSLog.d(TAG, "clearDownloads: ${fileNames.size}")
        fileNames.forEach { fileName ->
            val filePath = getDownloadedFilePath(fileName)
            val targetFile = File(filePath)
            if (targetFile.exists()) {
                val deleted = targetFile.delete()
                FSLog.d(TAG, "Delete downloaded file: $filePath, success: $deleted")
            }
            // Success is reported for every name, including files that did not exist or could not
            // be deleted.
            operateListener.onSuccess(fileName)
        }
    }

    /**
     * Cancels pending or running download tasks by file IDs.
     *
     * This method resolves file IDs to document IDs via [FileIdDocumentIdMapper] and delegates
     * cancellation to NFSHelper.
     *
     * @param fileIds List of file IDs to cancel, or null to cancel all downloads
     * @return List of file IDs that were successfully cancelled
     */
    fun cancelDownload(fileIds: List<String>?): List<String> {
        // Cancel all downloads if fileIds is null
        if (fileIds == null) {
            FSLog.d(TAG, "cancelDownload: cancelling all downloads")
            // Clear all active document IDs when cancelling all
            activeDocumentIds.clear()
            NFSHelper.getInstance().cancelAllScheduledDownloads(
                DragDropApplication.context,
                Constants.ERROR_CODE_CANCEL_USER_MANUAL,
            )
            // When everything is cancelled, no per-file list is built and an empty list is
            // returned.
            return emptyList()
        }

        // Resolve document IDs
        val cancelledFileIds = mutableListOf<String>()
        fileIds.forEach { fileId ->
            val documentId = idMapper.getDocumentIdByFileId(fileId)
            FSLog.d(TAG, "[download] cancelDownload: fileId=$fileId, resolvedDocumentId=$documentId")
            if (documentId != null) {
                val cancelled = NFSHelper.getInstance().cancelScheduledDownload(
                    DragDropApplication.context,
                    documentId,
                    Constants.ERROR_CODE_CANCEL_USER_MANUAL,
                )
                // Only file IDs that NFS confirms as cancelled are returned. IDs without a
                // document mapping are logged and left out.
                if (cancelled) {
                    cancelledFileIds.add(fileId)
                }
            } else {
                FSLog.d(TAG, "[download] cancelDownload: no documentId mapping for fileId=$fileId")
            }
        }

        FSLog.d(TAG, "cancelDownload completed: ${cancelledFileIds.size} files cancelled")
        return cancelledFileIds
    }

    /**
     * Downloads files to the local downloads directory.
     *
     * @param items Items to download
     * @param fileLoading File download result listener
     */
    fun downloadFiles(
        items: List<DownloadFileItem>,
        fileLoading: IFileDownloadListener,
    ) {
        // Items with a null or blank effectiveId cannot be mapped to a document and are dropped
        // before any mapping or counting.
        val safeItems = items.filter { !it.effectiveId.isNullOrBlank() }
        if (safeItems.size != items.size) {
            FSLog.e(
                TAG,
                "[download] invalid items filtered. raw: ${items.size}, safe: ${safeItems.size}",
            )
        }
        FSLog.d(
            TAG,
            "[download] request items: ${safeItems.size}, " +
                "details: ${safeItems.map { "(id=${it.effectiveId}, type=${it.downloadType})" }}",
        )
        val fileIds = safeItems.map { it.effectiveId }

        // Ensure download directory exists
        val ensuredDownloadDir = ensureDownloadDirExists("", fileLoading) ?: return
        FSLog.d(TAG, "[download] ensuredDownloadDir: $ensuredDownloadDir")

        val distinctDocIds = idMapper.prepareDocumentIds(fileIds.toList(), fileLoading)

        // Create reverse mapping (documentId -> fileId) for external callbacks
        safeItems.forEach { item ->
            val fileId = item.fileId
            val documentId = item.documentId
            if (!fileId.isNullOrBlank() && !documentId.isNullOrBlank()) {
                idMapper.putReverseMapping(fileId, documentId)
                FSLog.d(TAG, "[download] Mapped file: docId=$documentId, fileId=$fileId")
            }
        }

        // An empty result still closes the batch with zero counts, so the listener is not left
        // waiting.
        if (distinctDocIds.isEmpty()) {
            fileLoading.onBatchComplete(0, 0)
            return
        }

        // Filter out document IDs that are already being downloaded
        val filteredDocIds = distinctDocIds.filter { !activeDocumentIds.contains(it) }
        // When every document is already downloading, the request ends here without any batch
        // callback to fileLoading.
        if (filteredDocIds.isEmpty()) {
            FSLog.d(TAG, "[download] All ${distinctDocIds.size} files already downloading, skip duplicate request")
            return
        }
        if (filteredDocIds.size < distinctDocIds.size) {
            FSLog.d(TAG, "[download] Filtered ${distinctDocIds.size - filteredDocIds.size} already-downloading files, ${filteredDocIds.size} new")
        }

        // Remove from auto-cache pending queue so workQueue won't process files being downloaded
        val allDownloadFileIds = items.mapNotNull { it.fileId }
        Apis.removeFilesFromAutoCachePending(allDownloadFileIds)

        // Check if files are currently being cached and cancel their cache operations
        // Track which files are actually being cached for accurate UI notification
        val actuallyCachingFileIds = allDownloadFileIds.filter {
            CacheStateTracker.isCaching(it)
        }
        FSLog.d(TAG, "[download] Files currently caching: ${actuallyCachingFileIds.size}")
        // Mark files as cancelled by download before cancelling their cache operations
        allDownloadFileIds.forEach { CacheStateTracker.markCancelledByDownload(it) }
        // markCancelledByDownload runs before this call so that the cache-side cancellation can
        // tell it was caused by a download. Only files that were both caching and actually
        // cancelled are reported to the UI.
        val cancelledFileIds = FileCacheManager.cancelCache(allDownloadFileIds, false, false)
        FSLog.d(TAG, "[download] Cancelled cache operations: ${cancelledFileIds.size}/${allDownloadFileIds.size}")
        val finalCancellingFileIds = actuallyCachingFileIds.intersect(cancelledFileIds).toList()
        if (finalCancellingFileIds.isNotEmpty()) {
            FSLog.d(TAG, "[download] Notifying UI about ${finalCancellingFileIds.size} cancelled cache operations")
            ShareHubUiManager.stationListener?.notifyFileStateChanged(finalCancellingFileIds, FileCacheState.CacheCancelled)
        }

        val sessionId = DownloadStateTracker.startSession(filteredDocIds.size)

        // Add to active download set
        filteredDocIds.forEach { activeDocumentIds.add(it) }

        val hasDownloadType = safeItems.any { it.downloadType != null }
        // Requires init to have been called first. Otherwise the lateinit fsmScope throws
        // UninitializedPropertyAccessException.
        fsmScope.launch {
            processDownloadFilesAsync(
                sessionId,
                filteredDocIds,
                fileLoading,
                ensuredDownloadDir,
                safeItems,
                hasDownloadType,
            )
        }
    }

    internal suspend fun processDownloadFilesAsync(
        sessionId: String,
        documentIds: List<String>,
        fileLoading: IFileDownloadListener,
        ensuredDownloadDir: String,
        items: List<DownloadFileItem>,
        hasDownloadType: Boolean,
    ) {
        var successCount = 0
        var failedCount = 0
        val pendingPairs = ArrayList<Pair<String, Int?>>()
        val progressMap = mutableMapOf<String, Float>()
        // Counts every requested item, including items whose document was filtered out as already
        // downloading. documentIds holds only the documents this session actually fetches.
        val totalFiles = items.size
        FSLog.d(TAG, "[download] Started session: $sessionId for $totalFiles files (uniqueDocs: ${documentIds.size})")
        withContext(Dispatchers.Main) {
            fileLoading.onBatchStart(sessionId, totalFiles)
        }
        for (documentId in documentIds) {
            val fileId = idMapper.getMappedFileId(documentId)
            // Try to copy from existing cache first
            val localExists = copyCachedFileToDownloadDirAsync(documentId)
            // With download types, each matching item becomes its own pending pair. Without them,
            // one placeholder item with a null type yields exactly one pair per document.
            val localItems = if (hasDownloadType) {
                items.filter { it.effectiveId == fileId }
            } else {
                listOf(DownloadFileItem(fileId))
            }

            if (localExists) {
                FSLog.d(TAG, "[download] Skip (copied from cache). fileId: $fileId, count: ${localItems.size}")
                // A cache hit satisfies every requested type of the document. Each one is reported
                // and counted as a separate success.
                for (item in localItems) {
                    withContext(Dispatchers.Main) {
                        fileLoading.onFileComplete(fileId, true, null)
                    }
                    DownloadStateTracker.recordSuccess(sessionId, fileId)
                    successCount++
                    progressMap[progressKey(documentId, item.downloadType)] = 100f
                }
                withContext(Dispatchers.Main) {
                    fileLoading.onBatchProgress(
                        successCount + failedCount,
                        totalFiles,
                        computeOverallProgress(progressMap, totalFiles),
                    )
                }
                // Remove from activeDocumentIds when files are copied from cache
                activeDocumentIds.remove(documentId)
                continue
            }

            FSLog.d(TAG, "[download] Pending remote download. effectiveId: $fileId")
            for (item in localItems) {
                pendingPairs.add(Pair(documentId, item.downloadType))
                progressMap[progressKey(documentId, item.downloadType)] = 0f
            }
        }

        if (pendingPairs.isEmpty()) {
            FSLog.d(TAG, "[download] All files satisfied locally. success: $successCount")
            withContext(Dispatchers.Main) {
                fileLoading.onBatchComplete(successCount, failedCount)
            }
            DownloadStateTracker.endSession(sessionId)
            return
        }

        // Sent before NFS starts so the UI shows activity immediately. NFS may later send its own
        // onStart for the same file.
        val firstFileId = idMapper.getMappedFileId(pendingPairs.first().first)
        FSLog.d(TAG, "[download] pre-NFS onFileStart hint. fileId: $firstFileId")
        withContext(Dispatchers.Main) {
            fileLoading.onFileStart(firstFileId)
        }

        FSLog.d(TAG, "[download] start remote download. pending: ${pendingPairs.size}, localSuccess: $successCount, session: $sessionId")
        // The local success and failure counts are passed in so that the batch progress reported
        // from the callbacks includes files already satisfied from cache.
        val result = awaitDownload(
            pendingPairs,
            sessionId,
            totalFiles,
            successCount,
            failedCount,
            progressMap,
            fileLoading,
            ensuredDownloadDir,
            hasDownloadType,
        )
        successCount += result.successes
        failedCount += result.failures

        withContext(Dispatchers.Main) {
            fileLoading.onBatchComplete(successCount, failedCount)
        }
        DownloadStateTracker.endSession(sessionId)
    }

    /**
     * A null download type and type 0 produce the same key, "doc#0". Callers must not mix the two
     * for one document, or their progress would overwrite each other.
     */
    internal fun progressKey(documentId: String, downloadType: Int?): String {
        return if (downloadType != null) {
            "$documentId#$downloadType"
        } else {
            "$documentId#0"
        }
    }

    /**
     * Averages over the number of requested items, not over the map size, so items without a key
     * count as 0. For example, totalFiles 4 and values {100, 50, 0} give 150 / 4 = 37.5. The
     * result is clamped to 0..100, and 0 is returned when totalFiles is 0 or negative.
     */
    internal fun computeOverallProgress(progressByDocumentId: Map<String, Float>, totalFiles: Int): Float {
        if (totalFiles <= 0) return 0f
        val sum = progressByDocumentId.values.sum()
        return (sum / totalFiles).coerceIn(0f, 100f)
    }

    /**
     * Returns the file storage path in the download directory.
     *
     * @param fileName File name
     * @return Complete local file path
     */
    fun getDownloadedFilePath(fileName: String): String {
        return "${getDownloadDir()}${File.separator}$fileName"
    }

    /**
     * Returns true only when a cached copy now sits in the download directory. Any failure returns
     * false, and the caller then downloads the document remotely instead.
     */
    private suspend fun copyCachedFileToDownloadDirAsync(documentId: String): Boolean = withContext(Dispatchers.IO) {
        val sourceFile = FileCacheManager.findCachedFile(documentId) ?: return@withContext false
        val dirPath = getDownloadDir() ?: return@withContext false
        val downloadDir = File(dirPath)
        if (!downloadDir.exists()) {
            val created = downloadDir.mkdirs()
            FSLog.d(TAG, "[download] Create downloads directory: ${downloadDir.absolutePath}, success: $created")
        }
        if (!downloadDir.exists() || !downloadDir.isDirectory) {
            FSLog.w(TAG, "[download] copyCachedFileToDownloadDir skip: downloads dir not available: ${downloadDir.absolutePath}")
            return@withContext false
        }
        val targetFile = File(downloadDir, sourceFile.name)
        try {
            FSLog.d(TAG, "[download] Copy cached file to download dir: ${sourceFile.absolutePath} -> ${targetFile.absolutePath}")
            // File.copyTo without overwrite throws if the target exists, so any earlier file of
            // the same name is removed first.
            if (targetFile.exists()) {
                val deleted = targetFile.delete()
                FSLog.d(TAG, "[download] Delete existing target file before copy: ${targetFile.absolutePath}, success: $deleted")
            }
            sourceFile.copyTo(targetFile)
            // substringAfterLast returns "" when the name has no dot. The mime type is then null
            // and the scan gets no type hint.
            val extension = targetFile.name.substringAfterLast('.', "")
            val mimeType = if (extension.isNotBlank()) {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
            } else {
                null
            }
            // Registers the copied file with the media store so that it shows up in apps browsing
            // Downloads.
            MediaScannerConnection.scanFile(
                DragDropApplication.context,
                arrayOf(targetFile.absolutePath),
                arrayOf(mimeType),
                null,
            )
            FSLog.d(TAG, "[download] Copy cached file success, documentId: $documentId")
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "Copy cached file to download dir failed", e)
            false
        }
    }

    /**
     * Determines whether a file has been completely downloaded.
     * A file is considered completely downloaded if:
     * 1. The local file exists, and
     * 2. The local file size is greater than or equal to the server-provided file size
     * @param fileId File ID
     * @param localFile Local file object
     * @return true if file appears to be completely downloaded, false otherwise
     */
    fun isFileDownloadCompleted(fileId: String, localFile: File): Boolean {
        val fileData = FileRepository.getFileDataFromCache(fileId)
        // An unknown server size counts as 0, so any existing local file is then treated as
        // complete.
        val expectedFileSize = fileData?.fileSize ?: 0L
        if (!localFile.exists()) {
            return false
        }
        // Requires actual downloaded file size >= expected size to be considered complete
        return localFile.length() >= expectedFileSize
    }

    /**
     * Returns the number of files currently being downloaded by NFS tasks.
     *
     * @return Number of active download tasks, returns 0 if no tasks
     */
    fun getDownloadTaskCount() = NFSHelper.getInstance().getDownloadTaskCount()

    /**
     * Returns the current download directory path, resolving and creating it on first use.
     *
     * @return Download directory path
     */
    fun getDownloadDir(): String? {
        // The path is resolved once and reused afterwards. It is cached even when mkdirs fails,
        // which is why callers check the directory again before using it.
        downloadDir?.let {
            return it
        }

        val defaultDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS,
        )

        if (!defaultDir.exists()) {
            val created = defaultDir.mkdirs()
            FSLog.d(TAG, "Create downloads directory: ${defaultDir.absolutePath}, success: $created")
        }

        downloadDir = defaultDir.absolutePath
        FSLog.d(TAG, "FileDownloadManager initialized, downloadDir: $downloadDir")
        return downloadDir
    }

    /**
     * Initialize FileDownloadManager with the owner's scope
     * @param scope The coroutine scope that owns this FileDownloadManager's lifecycle
     */
    fun init(scope: CoroutineScope) {
        this.fsmScope = scope
    }

    private fun ensureDownloadDirExists(sessionId: String, fileLoading: IFileDownloadListener): String? {
        val dirPath = getDownloadDir()
        if (dirPath == null) {
            // When null is returned, the caller is notified of the failure.
            FSLog.e(TAG, "[download] ensureDownloadDirExists failed: dirPath is null")
            // A directory failure is reported as a single failure, whatever the number of
            // requested files.
            fileLoading.onBatchComplete(0, 1)
            return null
        }
        val dir = File(dirPath)
        if (!dir.exists()) {
            val created = dir.mkdirs()
            FSLog.d(TAG, "[download] Create downloads directory: ${dir.absolutePath}, success: $created")
        }
        if (!dir.exists() || !dir.isDirectory) {
            FSLog.e(TAG, "[download] ensureDownloadDirExists failed: dir not available: ${dir.absolutePath}")
            fileLoading.onBatchComplete(0, 1)
            return null
        }
        return dir.absolutePath
    }
}
