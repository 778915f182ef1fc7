package com.lenovo.hec.vault.api.components

import android.app.DownloadManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.IFileDownloadListener
import com.lenovo.hec.vault.api.IFileOperateListener
import com.lenovo.hec.vault.data.Action
import com.lenovo.hec.vault.data.DeleteFileDataMsg
import com.lenovo.hec.vault.data.DeviceState
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.JSONUtils
import com.syteza.continuity.board.DownloadFileItem
import com.syteza.continuity.board.util.Constants
import com.syteza.continuity.board.util.LogUtils
import com.syteza.continuity.board.util.ToastUtils

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * File operation manager responsible for cross-device file operations:
 * - Opening local and remote files
 * - Downloading files from remote devices
 * - Deleting files and notifying UI
 */
object FileOperationManager {
    const val ANDROID_17_API_LEVEL_37 = 37
    private lateinit var fsmScope: CoroutineScope
    private const val TAG = "FileOperationManager"

    /**
     * Known file manager packages, in order of preference, used to open an APK
     * or to show the Downloads folder.
     */
    private val KNOWN_FILE_MANAGERS = listOf(
        "com.syteza.filemanager",
        "com.google.android.apps.nbu.files",
        "com.mi.android.globalFileexplorer",
        "com.android.fileexplorer",
        "com.coloros.filemanager",
        "com.oppo.filemanager",
        "com.vivo.filemanager",
        "com.sec.android.app.myfiles",
        "com.huawei.filemanager",
        "com.asus.filemanager",
        "com.oneplus.filemanager"
    )

    /**
     * Matches on display name only, so with several Downloads rows of the same name the first row
     * the cursor returns wins. Returns null when no row matches or the query yields no cursor.
     */
    private fun getMediaStoreUri(context: Context, apkFile: File): android.net.Uri? {
        val collection = android.provider.MediaStore.Downloads.getContentUri(
            MediaStore.VOLUME_EXTERNAL
        )
        val projection = arrayOf(android.provider.MediaStore.Downloads._ID)
        val selection = "${android.provider.MediaStore.Downloads.DISPLAY_NAME} = ?"
        val selectionArgs = arrayOf(apkFile.name)
        return context.contentResolver.query(collection, projection, selection, selectionArgs, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Downloads._ID))
                    ContentUris.withAppendedId(collection, id)
                } else {
                    FSLog.w(TAG, "File not found in MediaStore: ${apkFile.name}")
                    null
                }
            }
    }

    /**
     * Package installers filtered out of the resolved APK handlers.
     */
    private val EXCLUDED_HANDLERS = setOf(
        "com.google.android.packageinstaller",
        "com.android.packageinstaller",
    )

    /**
     * Open an APK file using the best available handler:
     * 1. A known file manager advertised as a handler is launched with the APK.
     * 2. Otherwise the first installed known file manager is opened on its home screen.
     * 3. Otherwise the single advertised handler is used, or a chooser when there are several.
     * 4. With no handler at all, the Downloads view is opened.
     */
    private fun openApkWithBestHandler(context: Context, apkFile: File) {
        FSLog.d(TAG, "openApkWithBestHandler: apkFile=${apkFile.absolutePath}")

        // A MediaStore Downloads URI is preferred; the FileProvider URI under
        // Constants.CATEGORY_AUTHORITY is only used when no Downloads row has this file's display
        // name.
        val apkUri: android.net.Uri = getMediaStoreUri(context, apkFile)
            ?: FileProvider.getUriForFile(
                context,
                Constants.CATEGORY_AUTHORITY,
                apkFile
            )

        FSLog.d(TAG, "openApkWithBestHandler: apkUri=$apkUri")

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // Collect the packages advertising a handler for the APK, without package installers
        val queryFlags = PackageManager.MATCH_ALL
        // MATCH_ALL lists every matching activity, not only those marked as default handlers.
        val resolveInfos = context.packageManager.queryIntentActivities(intent, queryFlags)
        // One package can expose several matching activities, so packages are de-duplicated. The
        // size checks below count apps, not activities.
        val allHandlers = resolveInfos.map { it.activityInfo.packageName }.distinct()
        val effectiveHandlers = allHandlers.filter { it !in EXCLUDED_HANDLERS }

        FSLog.d(TAG, "Advertised APK handlers: $effectiveHandlers")

        // Prefer a known file manager that is advertised as a handler
        val preferredHandler = KNOWN_FILE_MANAGERS.firstOrNull { it in effectiveHandlers }
        if (preferredHandler != null) {
            // A copy is pinned to the package, so the unpinned intent stays available for the
            // chooser below.
            context.startActivity(Intent(intent).setPackage(preferredHandler))
            FSLog.d(TAG, "Launched advertised preferred file manager: $preferredHandler")
            return
        }

        // An installed known file manager wins over any other advertised handler, even a single
        // one, because this branch is checked first.
        val installedFileManager =
            KNOWN_FILE_MANAGERS.firstOrNull { context.packageManager.getLaunchIntentForPackage(it) != null }

        when {
            installedFileManager != null -> {
                // Known file manager is installed but not advertised: open its home screen
                FSLog.d(TAG, "No advertised handler, opening preferred file manager home: $installedFileManager")
                openBestFileManagerHome(context, installedFileManager)
            }
            // Reached only when no known file manager is installed.
            effectiveHandlers.size == 1 -> {
                context.startActivity(Intent(intent).setPackage(effectiveHandlers[0]))
                FSLog.d(TAG, "Launched single advertised handler: ${effectiveHandlers[0]}")
            }
            effectiveHandlers.size > 1 -> {
                val chooser = Intent.createChooser(intent, "Open with").apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(chooser)
                FSLog.d(TAG, "Showing system chooser, handlers: $effectiveHandlers")
            }
            else -> {
                // No handler at all — fall back to Downloads view
                FSLog.w(TAG, "No effective handler found, falling back to Downloads view")
                openBestFileManagerHome(context, null)
            }
        }
    }

    /**
     * Open the file manager home screen and show a toast,
     * or, if [preferredPackage] is null, open the Downloads view directly.
     */
    private fun openBestFileManagerHome(context: Context, preferredPackage: String?) {
        val intent = if (preferredPackage != null) {
            FSLog.d(TAG, "Opening file manager home: $preferredPackage")
            // Callers pass only a package whose launch intent was just found non-null. If that
            // package disappears in between, this throws a NullPointerException.
            context.packageManager.getLaunchIntentForPackage(preferredPackage)!!
        } else {
            FSLog.w(TAG, "No known file manager found, falling back to Downloads view")
            Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
        }
        // NEW_TASK is required because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)

        // Show a hint pointing to the Downloads folder
        if (preferredPackage != null) {
            // The hint is shown only after a file manager home screen opens, never with the
            // Downloads view.
            ToastUtils.showToast(context, context.getString(R.string.open_downloads_folder))
        }
    }

    /**
     * Open the preferred installed file manager (or Downloads view).
     */
    fun openDownloadsOrFileManager(context: Context) {
        val preferredPackage = KNOWN_FILE_MANAGERS.firstOrNull {
            context.packageManager.getLaunchIntentForPackage(it) != null
        }
        if (preferredPackage != null) {
            openBestFileManagerHome(context, preferredPackage)
        } else {
            openBestFileManagerHome(context, null)
        }
    }

    /**
     * Must run before openFile, deleteFiles or updateDeviceFileListStates. Those launch on the
     * lateinit fsmScope and throw UninitializedPropertyAccessException otherwise.
     */
    fun init(fsmScope: CoroutineScope) {
        this.fsmScope = fsmScope
        FileDownloadManager.init(fsmScope)
    }

    /**
     * Open file API implementation.
     */
    fun openFile(fileId: String, operateListener: IFileOperateListener) {
        fsmScope.launch {
            try {
                // An entry in the file cache takes precedence over a clipboard entry with the same
                // id.
                val fileData = FileRepository.getFileDataFromCache(fileId)
                val clipboardData = FileStationManager.clipboardManager.clipboardData.find { it.id == fileId }
                if (fileData != null) {
                    //Open remote file:
                    //1. If device is offline, check cache first
                    //2. Then check the Downloads folder, otherwise open via network
                    if (fileData.fileSource == FileSource.Remote.value) {
                        val deviceId = fileData.device.deviceId
                        if (deviceId.isEmpty()) {
                            LogUtils.e(TAG, "deviceId was null ...")
                            return@launch
                        }

                        val isOffline = !DeviceConnectManager.isDeviceOnline(deviceId)
                        LogUtils.d(TAG, "Open downloaded file, isOffline: $isOffline")

                        // Check if file is fully downloaded in cache
                        if (isOffline) {
                            val cachedPath = FileCacheManager.getCachedPath(fileId)
                            if (cachedPath != null) {
                                val cacheFile = File(cachedPath)
                                if (FileDownloadManager.isFileDownloadCompleted(fileId, cacheFile)) {
                                    LogUtils.d(TAG, "Open cached file: $fileId, path: $cachedPath")
                                    openLocalFile(cachedPath, fileId, operateListener)
                                    return@launch
                                }
                            }
                        }

                        // Fallback: Check if file is already downloaded to Downloads folder
                        val fileName = fileData.filePath?.substringAfterLast('/')
                        if (fileName != null) {
                            val downloadedPath = FileDownloadManager.getDownloadedFilePath(fileName)
                            if (FileDownloadManager.isFileDownloadCompleted(fileId, File(downloadedPath))) {
                                LogUtils.d(TAG, "Open downloaded file: $fileId, path: $downloadedPath")
                                openLocalFile(downloadedPath, fileId, operateListener)
                                return@launch
                            }
                        }

                        // File not downloaded, open remote
                        LogUtils.d(TAG, "Open remote file: $fileId")
                        openRemoteFile(deviceId, fileData.filePath, fileId, operateListener)
                        return@launch
                    } else {
                        LogUtils.d(TAG, "Open local/downloaded file: ${fileData.fileId}")
                        openLocalFile(fileData.filePath, fileId, operateListener)
                        return@launch
                    }
                }else if (clipboardData != null){
                    // For source 2 the local path is in filePath; for any other source, content is
                    // used as the path.
                    val filePath = if (clipboardData.source == 2) clipboardData.filePath else clipboardData.content
                    LogUtils.d(TAG, "Open clipboard file: $fileId")
                    // A null path throws here, and the catch below reports it to the listener as a
                    // failure.
                    openLocalFile(filePath!!, clipboardData.id, operateListener)
                    return@launch
                }

                // Code 102 means the file could not be found; 101 is used when the device is not
                // online.
                operateListener.onFail(fileId, 102, "Cannot find file")
                LogUtils.e(TAG,"Failed to open fileId = $fileId")
            } catch (e: Exception) {
                e.printStackTrace()
                operateListener.onFail(fileId, 102, e.message ?: "Cannot open file")
            }
        }
    }

    /**
     * Open local file via FileProvider
     */
    private fun openLocalFile(filePath: String, fileId: String, operateListener: IFileOperateListener) {
        FSLog.d(TAG, "openLocalFile, filePath: $filePath")
        val file = File(filePath)
        if (!file.exists()) {
            LogUtils.e(TAG, "file was not exist...")
            operateListener.onFail(fileId, 102, "file was not exist")
            return
        }

        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val fileUri = FileProvider.getUriForFile(
            DragDropApplication.context,
            "com.lenovo.hec.vault.fileprovider2",
            file
        )
        intent.data = fileUri // Note: this must be content:// URI, must not be file:// URI.
        // The application context needs the NEW_TASK flag set above to start an activity.
        DragDropApplication.context.applicationContext.startActivity(intent) // Open the file with external apps
        operateListener.onSuccess(fileId)
    }

    /**
     * Open remote file via network share
     */
    private fun openRemoteFile(deviceId: String, filePath: String, fileId: String, operateListener: IFileOperateListener) {
        FSLog.d(TAG, "openRemoteFile: $filePath")
        val deviceInfo = DeviceConnectManager.onlineStationDeviceMap[deviceId]

        if (deviceInfo != null) {
            // Being in the online device map is not enough: the share must also be mounted before
            // the file can be viewed.
            val isOnline = NFSManager.isDeviceMounted(deviceId)
            if (!isOnline) {
                LogUtils.e(TAG,"${deviceInfo.deviceName} has not mounted ...")
                operateListener.onFail(fileId, 101, "device was not online")
                return
            }
            // The NFS helper takes "<connectedIp>:<remote path>", the IP and the path joined by a
            // single colon.
            val filePathStr = "${deviceInfo.connectedIp}:${filePath}"
            LogUtils.d(TAG, "open remote files: $filePathStr")
            NFSHelper.getInstance().viewDocumentByID(DragDropApplication.context, filePathStr)
            operateListener.onSuccess(fileId)
        } else {
            operateListener.onFail(fileId, 101, "device was not online")
        }
    }

    /**
     * Update the access state of a device's files and notify the UI.
     */
    fun updateDeviceFileListStates(deviceId: String, canAccess: Boolean) {
        LogUtils.d(TAG, "updateDeviceFileListStates deviceId = $deviceId , canAccess =$canAccess")
        fsmScope.launch {
            val devicesFileIds = FileRepository.updateDeviceState(deviceId, canAccess)
            LogUtils.d(TAG, "handleDeviceOnlineOnFileList --- devicesFileIds = ${devicesFileIds.size}")
            if (devicesFileIds.isNotEmpty()){
                ShareHubUiManager.stationListener?.notifyFileStateChanged(devicesFileIds, if (canAccess) DeviceState.Online else DeviceState.Offline)
            }
        }
    }

    fun deleteFiles(fileIds: List<String>, operateListener: IFileOperateListener) {
        fsmScope.launch {
            LogUtils.d(TAG, "deleteFiles -- fileIds = $fileIds")
            val fileUriList = mutableListOf<String>()

            // Every id found in the cache is reported as a success, whatever its source. Only
            // Local ids are added to the broadcast list.
            fileIds.forEach {
                val fileData = FileRepository.getFileDataFromCache(it)
                if (fileData != null) {
                    if (fileData.fileSource == FileSource.Local.value) {
                        fileUriList.add(it)
                    }
                }
                if (fileData != null) {
                    operateListener.onSuccess(it)
                 } else {
                    operateListener.onFail(it,102, "file does not exist.")
                }
            }

            // All given ids are removed, including those not found. This runs after the loop
            // because the lookups above read the cache first.
            FileRepository.removeFilesFromDB(fileIds)

            // The count always equals the list size. With no Local ids, an empty list is still
            // broadcast.
            val deleteFileDataMsg = DeleteFileDataMsg(fileUriList.size, fileUriList)
            LogUtils.d(TAG, "delete -------$deleteFileDataMsg")
            val msg = JSONUtils.getGson().toJson(deleteFileDataMsg)
            // Sent regardless of how many files were deleted.
            ProtocolMsgHandler.broadcastMessage(2002, msg)
            
            // Notify UI to refresh file list by calling stationListener directly
            if (fileIds.isNotEmpty()) {
                LogUtils.d(TAG, "notifyFileDataListChanged Deleted = ${fileIds.size} , $fileIds")
                ShareHubUiManager.stationListener?.notifyFileDataListChanged(Action.Remove, fileIds)
            }
        }
    }

    /**
     * Download files from remote device via network share
     */
    fun downloadFiles(
        items: List<DownloadFileItem?>,
        fileLoading: IFileDownloadListener
    ) {
        FileDownloadManager.downloadFiles(items.filterNotNull(), fileLoading)
    }

    /**
     * Cancel download task API implementation.
     */
    fun cancelDownload(fileIds: List<String>?): List<String> {
        return FileDownloadManager.cancelDownload(fileIds)
    }

    /**
     * Open APK file.
     * From API level 37 it is opened with the best available handler,
     * below that the Downloads folder is opened in the documents UI.
     */
    fun openApkFile(context: Context, apkFile: File) {
        FSLog.d(TAG, "openApkFile: apkFile=${apkFile.absolutePath}")

        // From API level 37 the APK is opened through a resolved handler; below it only the
        // documents UI Downloads folder is shown.
        if (Build.VERSION.SDK_INT >= ANDROID_17_API_LEVEL_37){
            openApkWithBestHandler(context, apkFile)
        } else {
            FileStationUtils.openDocumentUiDownloadFolder(context)
        }
    }

    /**
     * Get the total number of download tasks.
     * Prefer the latest in-memory multi-task UI session when it exists.
     */
    fun getDownloadTaskCount(): Int {
        val uiSessionProgress = DownloadStateTracker.getLatestSessionInfo()
        // When a UI session exists, its total is returned even if the download manager's own count
        // differs.
        val totalTasks = uiSessionProgress?.totalTasks ?: FileDownloadManager.getDownloadTaskCount()

        LogUtils.d(
            TAG,
            "[$TAG] getDownloadTaskCount: $totalTasks, sessionId: ${uiSessionProgress?.sessionId}"
        )
        return totalTasks
    }

    /**
     * Get the full expected download path for a file.
     */
    fun getDownloadedFilePath(fileName: String): String {
        return FileDownloadManager.getDownloadedFilePath(fileName)
    }
}
