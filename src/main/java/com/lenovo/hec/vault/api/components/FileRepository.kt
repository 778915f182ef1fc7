/*
 * Keeps an in-memory list of file items, capped at 30 entries, alongside the database behind
 * FileDataStoreHelper, and tells the station listener and connected peers when items appear or go
 * away. init must run before any method that launches work, because the lateinit fsmScope is used
 * by preload, the local-file checks and removeFilesFromDB. preloadAllFileItems rebuilds the cache
 * from stored FileData, gives each item a device state and a thumbnail, and sends a Preload
 * notification. It then runs checkLocalFileListState, which drops local entries whose files are
 * gone from the database and the cache and broadcasts a state summary. The single-item add, list
 * add and placeholder clearing share the object's lock; lookups iterate the copy-on-write list
 * without locking.
 */
package com.lenovo.hec.vault.api.components

import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.emc.ecs.nfsclient.nfs.io.NfsFileBase
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.data.Action
import com.lenovo.hec.vault.data.DeviceState
import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileItemType
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.data.FileState
import com.lenovo.hec.vault.data.FileType
import com.lenovo.hec.vault.data.NotifyStatesMsg
import com.lenovo.hec.vault.helpers.FileDataStoreHelper
import com.lenovo.hec.vault.helpers.ThumbnailCache
import com.lenovo.hec.vault.utils.FileUtil
import com.lenovo.hec.vault.utils.JSONUtils
import com.lenovo.hec.vault.utils.SystemUtil
import com.lenovo.hec.vault.utils.ThumbnailUtil
import com.lenovo.hec.vault.utils.launchSafely
import com.lenovo.nfsserver.filemanagement.ContentListener
import com.syteza.continuity.board.util.LogUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

object FileRepository {
    private const val TAG: String = "FileRepository"

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var fsmScope: CoroutineScope

    /**
     * cached file list, when application initialized load all datas from database.
     */
    private val mCachedFileItemDataList: CopyOnWriteArrayList<FileItemData> = CopyOnWriteArrayList()

    private val mFileDataStoreHelper: FileDataStoreHelper = FileDataStoreHelper.getInstance()

    /**
     * Returns the live list, not a copy. Changes made through it skip both the 30-item cap and the
     * object lock.
     */
    fun getCachedFileItemDataList(): CopyOnWriteArrayList<FileItemData> = mCachedFileItemDataList

    /**
     * Initialize data repository with the coroutine scope
     */
    fun init(fsmScope: CoroutineScope) {
        // Must run before preloadAllFileItems, checkLocalFileListState, checkLocalFileState or
        // removeFilesFromDB, which all launch on this scope.
        this.fsmScope = fsmScope
    }

    /**
     * Preload all fileItem data to repository cache when init.
     */
    fun preloadAllFileItems() {
        LogUtils.d(TAG, "preloadAllFileItems")
        fsmScope.launchSafely {
            // Clearing happens inside the coroutine, so any item cached before the coroutine
            // starts is dropped before the stored list is reloaded.
            mCachedFileItemDataList.clear()

            // When queryAllFileData returns null, nothing below runs: there is no notification and
            // no local-file check.
            mFileDataStoreHelper.queryAllFileData()?.let {
                val fileItemDataList: MutableList<FileItemData> = mutableListOf()
                val fileIdList = mutableListOf<String>()
                it.map { fileData ->
                    val fileState = FileState()
                    // Local items start Online and get a folder listener. Text and HTML items
                    // start Online whatever their source. Other remote items start Offline until
                    // updateDeviceState marks their device online.
                    when {
                        fileData.fileSource == FileSource.Local.value -> {
                            fileState.deviceState = DeviceState.Online
                            addFileListen(fileData)
                        }

                        isTextType(fileData.fileType) -> {
                            fileState.deviceState = DeviceState.Online
                        }

                        else -> {
                            fileState.deviceState = DeviceState.Offline
                        }
                    }

                    // The thumbnail is looked up by fileId in ThumbnailCache, so each item's
                    // bitmap is built once here.
                    val thumb =
                        ThumbnailUtil.getThumbnailBitmap(ThumbnailCache.query(fileData.fileId))
                    FileItemData(fileData, fileState, thumb)
                }.let { it1 ->
                    fileItemDataList.addAll(it1)
                    // The ids come straight from the query, in query order, and are collected
                    // separately from the cache insert below.
                    fileIdList.addAll(it.map { it2 -> it2.fileId })
                }

                LogUtils.d(
                    TAG,
                    "preloadAllFileItems :" + fileItemDataList.size + " ==== " + fileItemDataList
                )
                // add fileItem to cache
                addFileListIntoCache(fileItemDataList)

                LogUtils.d(
                    TAG, "notifyFileDataListChanged Preload = "
                            + fileIdList.size + " , " + fileIdList
                )
                // The Preload notification is skipped when the query returned no rows.
                if (fileIdList.size > 0) {
                    ShareHubUiManager.stationListener?.let { listener ->
                        listener.notifyFileDataListChanged(Action.Preload, fileIdList)
                    }
                }
                // This runs after the cache is filled, inside the same coroutine, so the check
                // sees the preloaded items. The check launches its own coroutine.
                checkLocalFileListState()
            }
        }.invokeOnCompletion {
            it?.let {
                LogUtils.e(TAG, "Catch preloadAllFileItems exception: " + it.message)
            }
        }
    }

    /**
     * Checks every cached Local item with isFileExist. Missing ones are removed through
     * removeFilesFromDB and reported as Remove. The method then broadcasts a NotifyStatesMsg as
     * JSON with message code 2004, carrying the local count and both id lists. The two lists are
     * created outside the coroutine and filled inside it.
     */
    fun checkLocalFileListState() {
        val availableList: MutableList<String> = mutableListOf()
        val unavailableList: MutableList<String> = mutableListOf()
        fsmScope.launch {
            var size = 0
            LogUtils.d(
                TAG, "start checkLocalFileListState file list size = "
                        + mCachedFileItemDataList.size
            )
            // forEach on the copy-on-write list walks a snapshot, so later removals by
            // removeFilesFromDB do not disturb this loop.
            mCachedFileItemDataList.forEach { fileItemData ->
                if (fileItemData.fileData.fileSource == FileSource.Local.value) {
                    with(fileItemData.fileData) {
                        if (!isFileExist(this.fileId)) {
                            unavailableList.add(this.fileId)
                            LogUtils.e(
                                TAG, "[Check local] Unavailable file: " + this.filePath
                            )
                        } else {
                            availableList.add(this.fileId)
                            LogUtils.d(
                                TAG, "[Check local] Available file: " + this.filePath
                            )
                        }
                    }
                    // Only Local items are counted, so size always equals availableList.size plus
                    // unavailableList.size.
                    size++
                }
            }

            LogUtils.d(
                TAG, "checkLocalFileListState--- local totalSize = " + size +
                        ", AvailableFileIds = " + availableList.size + ", Unavailable = "
                        + unavailableList.size
            )
            // The database, cache and listener are touched only when at least one local file is
            // missing.
            if (unavailableList.size > 0) {
                removeFilesFromDB(unavailableList)
                ShareHubUiManager.stationListener?.notifyFileDataListChanged(
                    Action.Remove,
                    unavailableList
                )
            }
            // The message is broadcast even when size is zero or nothing was removed.
            val msg = NotifyStatesMsg(size, availableList, unavailableList)
            LogUtils.d(TAG, "Notify states msg -------$msg")
            ProtocolMsgHandler.broadcastMessage(
                2004,
                JSONUtils.getGson().toJson(msg)
            )
        }
    }

    /**
     * Removes the first cached Local item whose path matches the given path. Both paths are
     * canonicalised and lowercased before comparing. For example, "/sdcard/A/../a/X.jpg" becomes
     * "/sdcard/a/x.jpg" and so matches a cached "/sdcard/a/X.jpg".
     */
    fun checkLocalFileState(path: String) {
        fsmScope.launch {
            var filePath = File(path).canonicalFile.path.lowercase()
            LogUtils.d(TAG, "checkLocalFileState file -- $filePath")
            for (item in mCachedFileItemDataList) {
                if (item.fileData.fileSource == FileSource.Local.value) {
                    var itemPath = File(item.fileData.filePath).canonicalFile.path.lowercase()
                    if (filePath == itemPath) {
                        LogUtils.d(TAG, "Find delete file item....")
                        removeFilesFromDB(arrayListOf(item.fileData.fileId))
                        ShareHubUiManager.stationListener?.notifyFileDataListChanged(
                            Action.Remove,
                            arrayListOf(item.fileData.fileId)
                        )
                        // The loop stops after the first match, so a second cached item with the
                        // same path stays in the cache.
                        break
                    }
                }
            }
        }
    }

    /**
     * Get fileDataList fileItem from repository.
     */
    fun requestFileList(): List<FileItemData> {
        // The returned list is a separate ArrayList, but its FileItemData objects are the same
        // instances held in the cache.
        val fileItemDataList = ArrayList<FileItemData>().apply {
            this.addAll(mCachedFileItemDataList)
        }
        LogUtils.d(
            TAG, "requestFileList :" + fileItemDataList.size
                    + " ==== " + fileItemDataList
        )
        return fileItemDataList
    }

    /**
     * Ids not in the cache are skipped. The result follows the order of fileIds, and a repeated id
     * gives a repeated entry.
     */
    fun requestFileList(fileIds: List<String>): List<FileItemData> {
        val requestList = mutableListOf<FileItemData>()
        for (id in fileIds) {
            getFileItemFromCache(id)?.let {
                requestList.add(it)
            }
        }
        LogUtils.d(
            TAG,
            "requestFileList :" + fileIds.size + " ==== " + requestList.size + ", " + requestList
        )
        return requestList
    }

    /**
     * The watched folder is the text before the last "/", so "/storage/emulated/0/Download/a.png"
     * watches "/storage/emulated/0/Download". A path without "/" makes substring throw, the empty
     * catch absorbs it, and no listener is added.
     */
    fun addFileListen(fileData: FileData) {
        if (!ContentListener.isListeningDragFiles(fileData.filePath)) {
            try {
                val folderPath = fileData.filePath.let {
                    it.substring(0, it.lastIndexOf("/"))
                }
                LogUtils.i(TAG, "Add listen path: $folderPath")
                ContentListener.startListening(folderPath)
                ContentListener.addListenDragFile(fileData.filePath)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * For each shared item whose dummyId matches a cached placeholder, every cached item with that
     * dummyId is removed. containsPlaceholderDummyId does not check the file type, so
     * non-placeholder items with the same dummyId are removed too.
     */
    @Synchronized
    fun clearPlaceHolderItemFromCache(shareDataList: List<FileData>) {
        val placeHolderList: MutableList<FileData> = mutableListOf()
        for (item in shareDataList) {
            if (isPlaceholderFileInCache(item.dummyId)) {
                placeHolderList.add(item)
            }
        }
        val placeHolderListDummyIds: MutableList<String?> =
            ArrayList(placeHolderList.size)
        placeHolderList.forEach { placeHolderListDummyIds.add(it.dummyId) }
        mCachedFileItemDataList.removeIf {
            containsPlaceholderDummyId(placeHolderListDummyIds, it)
        }
        LogUtils.d(TAG, "clearPlaceHolderItemFromCache placeHolderList: $placeHolderListDummyIds")
    }

    /**
     * Replaces any cached items that isEqualTo the new one. The new item takes the download state,
     * progress and complete-icon flag of the last match. It is then inserted at index 0, so the
     * newest item comes first, and it is stored in the database only when its fileId is non-empty.
     */
    fun addFileItemIntoCache(fileItemData: FileItemData): Boolean {
        synchronized(this@FileRepository) {
            var needRemove: FileItemData? = null
            val fileItemDataList = ArrayList<FileItemData>().apply {
                this.addAll(mCachedFileItemDataList)
            }
            for (fileItem in fileItemDataList) {
                // The loop walks a copy, so removing matches from the live list does not affect
                // which items are visited.
                if (fileItem.fileData.isEqualTo(fileItemData.fileData)) {
                    mCachedFileItemDataList.remove(fileItem)
                    needRemove = fileItem
                }
            }
            needRemove?.let {
                with(fileItemData) {
                    this.fileState.downloadState = it.fileState.downloadState
                    this.itemProgress = it.itemProgress
                    this.setShowDownloadCompleteIcon(it.isShowDownloadCompleteIcon())
                }
            }
            // The cap is checked after matches are removed. With 30 items cached and no match, the
            // method returns false and nothing is cached or stored. With 30 cached and one match,
            // 29 remain, the insert brings it back to 30, and the method returns true.
            if (mCachedFileItemDataList.size >= 30) {
                return false
            }

            mCachedFileItemDataList.add(0, fileItemData)
            if (fileItemData.fileData.fileId.isNotEmpty()) {
                mFileDataStoreHelper.addFileData(fileItemData.fileData)
            }
            return true
        }
    }

    /**
     * Update the device state of the non-text file items from the given device
     */
    fun updateDeviceState(deviceId: String, isOnline: Boolean): List<String> {
        // Text and HTML items are skipped, so their Online state never changes here. The returned
        // ids include items that already had the requested state.
        val needUpdate = mutableListOf<FileItemData>()
        for (item in mCachedFileItemDataList) {
            if (deviceId == item.fileData.device.deviceId
                && !isTextType(item.fileData.fileType)
            ) {
                needUpdate.add(item)
            }
        }

        for (item in needUpdate) {
            item.fileState.deviceState = if (isOnline) DeviceState.Online else DeviceState.Offline
        }

        val changedIds = mutableListOf<String>()
        needUpdate.forEach {
            changedIds.add(it.fileData.fileId)
        }

        return changedIds
    }

    /**
     * Compares dummyIds with plain equality. Unlike containsPlaceholderDummyId, it has no
     * null-or-empty filter.
     */
    private fun containsFileWithDummyId(
        fileList: List<FileItemData>,
        item: FileItemData
    ): Boolean {
        for (test in fileList) {
            if (test.fileData.dummyId == item.fileData.dummyId) {
                return true
            }
        }
        return false
    }

    private fun containsPlaceholderDummyId(
        fileList: MutableList<String?>,
        item: FileItemData
    ): Boolean {
        for (test in fileList) {
            // Null or empty entries never match, so items without a dummyId are never removed
            // through this check.
            if (test != null && test.isNotEmpty() && test == item.fileData.dummyId) {
                return true
            }
        }
        return false
    }

    /**
     * Replace cached items that have the same dummyId and add files up to the cache limit.
     * Returns the count of added files.
     */
    @Synchronized
    fun addFileListIntoCache(fileList: List<FileItemData>): Int {
        // remove cached items with the same dummyId
        mCachedFileItemDataList.removeIf {
            // Cached items that share a dummyId with any incoming item are removed first, so the
            // incoming versions take their place.
            containsFileWithDummyId(fileList, it)
        }

        // add file max count
        val validCount = 30 - mCachedFileItemDataList.size
        // Example: after the removal 26 items remain, so validCount is 4; of a 10-item list, only
        // the first 4 are appended and 4 is returned. Items go at the end, unlike the front insert
        // in addFileItemIntoCache, and nothing is written to the database here.
        val validList = fileList.subList(0, validCount.coerceAtMost(fileList.size))

        mCachedFileItemDataList.addAll(validList)
        return validList.size
    }

    /**
     * Remove the file items with the given ids from cache.
     */
    fun removeFileItemFromCache(fileIds: List<String>) {
        // Not locked. Every cached item with a listed id is removed, including duplicates, and the
        // loop walks a snapshot copy.
        val allFileItemDataList = ArrayList<FileItemData>().apply {
            this.addAll(mCachedFileItemDataList)
        }
        for (fileId in fileIds) {
            for (item in allFileItemDataList) {
                if (fileId == item.fileData.fileId) {
                    mCachedFileItemDataList.remove(item)
                }
            }
        }
    }

    /**
     * Get the non-text file ids of the given device in cache.
     */
    fun getRemoteFileIdListFromCache(deviceId: String): List<String> {
        val resultList: MutableList<String> = mutableListOf()
        for (item in mCachedFileItemDataList) {
            with(item.fileData) {
                // Uses the same device and non-text filter as updateDeviceState, so it returns the
                // ids that updateDeviceState would change.
                if (deviceId == device.deviceId && !isTextType(fileType)) {
                    resultList.add(item.fileData.fileId)
                }
            }
        }

        return resultList
    }

    /**
     * Get fileData from cache.
     */
    fun getFileDataFromCache(fileId: String): FileData? {
        // Returns the first match only, or null when the id is not cached.
        for (item in mCachedFileItemDataList) {
            if (fileId == item.fileData.fileId) {
                return item.fileData
            }
        }

        return null
    }

    fun getFileItemFromCache(fileId: String): FileItemData? {
        for (item in mCachedFileItemDataList) {
            if (fileId == item.fileData.fileId) {
                return item
            }
        }

        return null
    }

    /**
     * Steps run in order: the FileData rows are read before deleteFilesData removes them, because
     * the background cached-file deletion needs those rows. Cached-file deletion is launched and
     * may finish after this method returns. Paused-cache flags, database rows, thumbnails and
     * cache entries are then cleared in sequence.
     */
    fun removeFilesFromDB(fileIds: List<String>) {
        LogUtils.d(TAG, "removeFilesFromStation -- fileIds = $fileIds")

        // Remove cached files
        val fileDataList = mFileDataStoreHelper.queryFileData(fileIds)
        fsmScope.launch {
            FileUtil.deleteSharehubCachedFile(fileDataList)
        }
        fileIds.forEach {
            SystemUtil.clearFileCachePaused(DragDropApplication.context, it)
        }
        mFileDataStoreHelper.deleteFilesData(fileIds)

        // update cached thumb
        ThumbnailCache.delete(fileIds)

        // update fileItems
        removeFileItemFromCache(fileIds)
    }

    /**
     * Only cached ids can count as existing. Text items always count. Remote items are checked at
     * the download path built from fileName, and local items at their own filePath.
     */
    fun isFileExist(fileId: String): Boolean {
        val fileData = getFileDataFromCache(fileId)
        return if (fileData != null) {
            if (isTextType(fileData.fileType)) {
                true
            } else {
                val filePath = if (fileData.fileSource == FileSource.Remote.value) {
                    FileOperationManager.getDownloadedFilePath(fileData.fileName)
                } else {
                    fileData.filePath
                }
                File(filePath).exists()
            }
        } else {
            return false
        }
    }

    /**
     * Text or HTML content
     */
    fun isTextType(fileType: Int): Boolean {
        // Text and HTML items need no file on disk, which is why the existence and availability
        // checks return true for them.
        return fileType == FileType.Text.value || fileType == FileType.HTML.value
    }

    /**
     * Image or video file
     */
    fun isImageOrVideoType(fileType: Int): Boolean {
        return fileType == FileType.Image.value ||
                fileType == FileType.Video.value
    }

    /**
     * Only an item of the placeholder type with the same dummyId matches. A null or empty dummyId
     * returns false without scanning.
     */
    fun isPlaceholderFileInCache(dummyId: String?): Boolean {
        if (dummyId.isNullOrEmpty()) {
            return false
        }
        for (item in mCachedFileItemDataList) {
            if (item.fileData.dummyId == dummyId
                && item.fileData.fileType == FileItemType.PLACE_HOLDER.value
            ) {
                return true
            }
        }

        return false
    }

    /**
     * Check fileData is available check with timeout 2s
     */
    suspend fun isFileDataAvailable(fileData: FileData): Boolean {
        // Text items return true at once, without entering the timeout.
        if (isTextType(fileData.fileType)) {
            return true
        }
        return try {
            // When 2000 ms pass, withTimeout throws TimeoutCancellationException, which the catch
            // below turns into false.
            withTimeout(2000L) {
                suspendCancellableCoroutine { continuation ->
                    if (fileData.fileSource == FileSource.Local.value) {
                        // We can access local file directly
                        continuation.resume(File(fileData.filePath).exists())
                    } else {
                        // Check remote file available
                        val targetDeviceId = fileData.device.deviceId
                        if (targetDeviceId.isNullOrEmpty()) {
                            LogUtils.e(
                                TAG, "check file state deviceId was null ..."
                            )
                            continuation.resume(false)
                        } else {
                            // When the device is not in the online map, the let body does not run
                            // and the continuation is never resumed. The call then waits the full
                            // 2 s and returns false.
                            DeviceConnectManager.onlineStationDeviceMap[targetDeviceId]?.let {
                                val sourcePath = "${it.connectedIp}:${fileData.filePath}"
                                val nfsFile: Nfs3File? = NFSHelper.getInstance()
                                    .getFileByDocumentIdSafe(sourcePath)
                                continuation.resume(nfsFile != null && nfsFile.canRead())
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Timeouts and any other exception both end as false.
            e.printStackTrace()
            // Handle timeout or exception
            false
        }
    }
}
