/*
 * Turns files, text and HTML into drag-and-drop data and turns dropped or shared data back into
 * file records. Outgoing drags build a clip description plus clip items: text and HTML travel
 * inline, and other files become a content URI. That URI comes from an existing MediaStore row, a
 * short-lived MediaStore copy, a FileProvider URI, a cached copy or an NFS document URI. Incoming
 * drops and shares are resolved into FileData off the main thread on dragScope. They are stamped
 * with descending times, sent first as placeholder records and then one by one under a shared
 * batch id.
 */
package com.lenovo.hec.vault.window.helper

import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.PersistableBundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.View
import androidx.core.content.FileProvider
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.components.DeviceConnectManager
import com.lenovo.hec.vault.api.components.FileCacheManager
import com.lenovo.hec.vault.api.components.FileOperationManager
import com.lenovo.hec.vault.api.components.ShareHubUiManager
import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileItemType
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.data.FileType
import com.lenovo.hec.vault.utils.DragAndDropUtils
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileUtil
import com.lenovo.hec.vault.utils.IconResources
import com.lenovo.hec.vault.utils.ThumbnailUtil
import com.lenovo.hec.vault.utils.html
import com.lenovo.hec.vault.utils.text
import com.lenovo.hec.vault.views.api.Apis
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.motorola.mobiledesktop.ItemDragShadowBuilder
import com.syteza.continuity.board.util.LogUtils
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DragAndDropManager {
    private const val TAG = "DragAndDropManager"
    /**
     * Global drag with read and write URI grants, so other apps can open the dropped content URIs;
     * the opaque flag is also set.
     */
    private const val DRAG_AND_DROP_FLAG =
        View.DRAG_FLAG_GLOBAL_URI_READ or View.DRAG_FLAG_GLOBAL_URI_WRITE or View.DRAG_FLAG_GLOBAL or
            View.DRAG_FLAG_OPAQUE
    /**
     * Milliseconds between the times stamped on consecutive items of one drop or share, so each
     * item in a batch gets a distinct time.
     */
    private const val TIME_UNIT = 100
    private const val CHROME_DROP_PROVIDER = "com.android.chrome.DropDataProvider"
    /**
     * Background scope for resolving drops, copying files and the delayed deletion of temporary
     * MediaStore rows; its Job lives as long as this object.
     */
    private val dragScope = CoroutineScope(Job() + Dispatchers.IO)
    private val shareScope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Any exception thrown inside the drop coroutines is reported as a failed loading state rather
     * than crashing the scope.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        EventDispatcher.input(Event.LoadingState(isFailed = true, exception = exception))
    }
    private const val COPY_STREAM_BUFFER_SIZE_BYTE = 20 * 1024
    /**
     * Copy budget for a temporary MediaStore entry; a copy that runs longer is abandoned and its
     * row is deleted.
     */
    private const val TEMP_MEDIASTORE_COPY_TIMEOUT_MS = 500L
    /**
     * Seconds a temporary MediaStore row is kept before it is deleted again, which gives the drop
     * target time to open it.
     */
    private const val DELETE_DELAY_AFTER_INSERT_SECOND = 5

    /**
     * Shadow for a single FileItemData: text items show their text as the title, while other items
     * show their cached icon bitmap or a generic file icon. The badge always shows dataSize.
     */
    private fun buildDragShadow(activity: Context, data: FileItemData, dataSize: Int): ItemDragShadowBuilder {
        val ds = ItemDragShadowBuilder(activity).apply {
            val fd = data.fileData
            if (fd.isTextType()) {
                val content = fd.text
                if (TextUtils.isEmpty(content)) {
                    LogUtils.e("DragShadowBuilder", "updateTitle. title is null...")
                } else {
                    titleView.text = content
                    LogUtils.d("DragShadowBuilder", "updateTitle: $content")
                    // With no icon drawable the icon is hidden and the title grows by 10% to fill
                    // the space, e.g. a 20 px title becomes 22 px.
                    if (iconView.drawable == null) {
                        iconView.visibility = View.GONE
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (titleView.textSize * 1.1).toFloat())
                    } else {
                        iconView.visibility = View.VISIBLE
                    }
                }
            } else if (data.iconBitmap != null) {
                updateIcon(data.iconBitmap)
            } else {
                val iconId = IconResources.ICON_FILE_KNOWN
                LogUtils.d("DragShadowBuilder", "updateIcon: $iconId")
                iconView.setImageResource(iconId)
            }
            setBadgeCount(dataSize)
        }
        return ds
    }

    /**
     * Shadow built from a snapshot of the list row itself; HTML rows are drawn from their
     * html_item child and other rows from item_root.
     */
    private fun buildDragShadow(
        activity: Context,
        view: View,
        dataSize: Int,
        fileType: Int
    ): ItemDragShadowBuilder {
        val ds = ItemDragShadowBuilder(activity).apply {
            val rootView = view.findViewById<View>(
                if (fileType == FileType.HTML.value) R.id.html_item else R.id.item_root
            )
            // The row must already be laid out, because Bitmap.createBitmap throws when the width
            // or height is zero.
            val bitmap = Bitmap.createBitmap(
                rootView.width,
                rootView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.TRANSPARENT)
            rootView.draw(canvas)
            updateIcon(bitmap)
            setBadgeCount(dataSize)
        }
        return ds
    }

    /**
     * Find existing MediaStore URI for a file path
     * Returns null if file is not in MediaStore
     */
    private fun findMediaStoreUriForFile(context: Context, filePath: String): Uri? {
        // Looks the file up by the MediaStore DATA column, using the path after
        // restoreOriginalPath, in the image, video or audio collection picked from the MIME type.
        // Any failure is logged and yields null.
        return try {
            val resolver = context.contentResolver
            val projection = arrayOf(MediaStore.MediaColumns._ID)
            val selection = "${MediaStore.MediaColumns.DATA}=?"
            val actualPath = DragAndDropUtils.restoreOriginalPath(filePath)
            val selectionArgs = arrayOf(actualPath)
            val mimeType = DragAndDropUtils.getMimeType(filePath)
            // Non-media MIME types have no collection to search, so they return null before any
            // query runs.
            val collection = when {
                mimeType.startsWith("image/") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                mimeType.startsWith("video/") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                mimeType.startsWith("audio/") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> {
                    null
                }
            } ?: return null
            resolver.query(collection, projection, selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                    return ContentUris.withAppendedId(collection, id)
                }
            }
            null
        } catch (e: Exception) {
            FSLog.e(TAG, "Error finding MediaStore URI: ${e.message}")
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the existing MediaStore URI for the path; only when there is none and the caller
     * allows it, it falls back to a temporary row that is deleted again a few seconds later.
     */
    private fun findMediaStoreUriForFile(
        context: Context,
        filePath: String,
        createTemporaryUriIfMissing: Boolean
    ): Uri? {
        val uri = findMediaStoreUriForFile(context, filePath)
        if (uri == null && createTemporaryUriIfMissing) {
            FSLog.d(TAG, "findMediaStoreUriForFile, no existing MediaStore uri, try create temp entry, path: $filePath")
            return createTemporaryMediaStoreEntry(context, filePath)
        }
        return uri
    }

    /**
     * The clip has no label; the isFromFS extra lets a receiver tell that the drag started in this
     * app.
     */
    private fun buildClipDes(mimetypes: List<String>): ClipDescription {
        return ClipDescription(null, mimetypes.toTypedArray()).apply {
            extras = PersistableBundle().apply {
                putBoolean("isFromFS", true)
            }
        }
    }

    /**
     * Text becomes a plain text item and HTML a text item carrying both the plain and HTML forms.
     * Every other type is shared as a URI, which can be null when no URI could be resolved.
     */
    private fun buildClipItems(context: Context, data: FileData): ArrayList<ClipData.Item>? {
        return when (data.fileType) {
            FileType.Text.value -> {
                arrayListOf(ClipData.Item(data.content))
            }

            FileType.HTML.value -> {
                arrayListOf(
                    ClipData.Item(
                        data.text,
                        data.html
                    )
                )
            }

            else -> {
                buildUriClipItems(context, data)
            }
        }
    }

    /**
     * Resolves a URI for the file and, when it belongs to this app's FileProvider, grants read
     * access before the drag starts. Returns null when no URI was found, which makes the caller
     * drop this item.
     */
    private fun buildUriClipItems(context: Context, data: FileData): ArrayList<ClipData.Item>? {
        val uri = resolveDragUri(context, data)
        FSLog.d(TAG, "buildClipItems, uri is $uri")
        if (uri == null) {
            FSLog.e(TAG, "buildClipItems, uri is null, $data")
            return null
        }
        grantUriPermissionIfNeeded(
            context,
            uri,
            DragAndDropUtils.getMimeType(data.fileType, data.fileName)
        )
        return arrayListOf(ClipData.Item(uri))
    }

    /**
     * Copies a local image, video or audio file into a new MediaStore row under Pictures, Movies
     * or Music. It returns that row's URI, or null for non-media types, missing files, a failed
     * insert, a copy error or a copy that exceeds the time budget.
     */
    private fun createTemporaryMediaStoreEntry(context: Context, filePath: String): Uri? {
        val resolver = context.contentResolver
        val actualPath = DragAndDropUtils.restoreOriginalPath(filePath)
        val mimeType = DragAndDropUtils.getMimeType(filePath)
        val collection: Uri
        val isImage = mimeType.startsWith("image/")
        val isVideo = mimeType.startsWith("video/")
        val isAudio = mimeType.startsWith("audio/")
        if (!isImage && !isVideo && !isAudio) {
            FSLog.d(
                TAG,
                "createTemporaryMediaStoreEntry, skip non-media type, path: $filePath, mime: $mimeType"
            )
            return null
        }

        val relativePath: String
        if (isImage) {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            relativePath = Environment.DIRECTORY_PICTURES
        } else if (isVideo) {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            relativePath = Environment.DIRECTORY_MOVIES
        } else {
            collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            relativePath = Environment.DIRECTORY_MUSIC
        }
        // The existence check uses filePath as given, while the bytes are read from the path
        // produced by restoreOriginalPath.
        val file = File(filePath)
        if (!file.exists()) {
            FSLog.e(TAG, "createTemporaryMediaStoreEntry, file not exist: $filePath")
            return null
        }
        var tempUri: Uri? = null
        try {
            val fileName = file.name
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                // The row stays pending while bytes are written, so other apps do not see a
                // half-written file.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            FSLog.d(TAG, "createTemporaryMediaStoreEntry, insert MediaStore row, path: $filePath, mime: $mimeType")
            val insertUri = resolver.insert(collection, values)
            if (insertUri != null) {
                tempUri = insertUri
                try {
                    val inputStream = Files.newInputStream(Paths.get(actualPath))
                    inputStream.use {
                    (resolver.openOutputStream(insertUri) ?: throw IOException("openOutputStream returned null")).use { outputStream ->
                        inputStream.use {
                            // Copies in 20 KiB chunks and checks the elapsed time before each
                            // write; a file that needs more than 500 ms stops early and counts as
                            // incomplete.
                            val buffer = ByteArray(COPY_STREAM_BUFFER_SIZE_BYTE)
                            val startTime = System.currentTimeMillis()
                            var read = inputStream.read(buffer)
                            var completed = true
                            while (read != -1) {
                                val elapsed = System.currentTimeMillis() - startTime
                                if (elapsed > TEMP_MEDIASTORE_COPY_TIMEOUT_MS) {
                                    FSLog.e(TAG, "createTemporaryMediaStoreEntry, copy timeout after $elapsed ms, path: $filePath")
                                    completed = false
                                    break
                                }
                                outputStream.write(buffer, 0, read)
                                read = inputStream.read(buffer)
                            }
                            outputStream.flush()
                            // An incomplete copy is removed from MediaStore and the method returns
                            // null.
                            if (!completed) {
                                resolver.delete(insertUri, null, null)
                                tempUri = null
                            }
                        }
                    }
                    }
                    // Only a finished copy is published by clearing IS_PENDING.
                    if (tempUri != null) {
                        values.clear()
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        resolver.update(insertUri, values, null, null)
                        FSLog.d(TAG, "createTemporaryMediaStoreEntry, copy success, temp uri: $insertUri")
                    }
                } catch (ioException: Exception) {
                    resolver.delete(tempUri!!, null, null)
                    FSLog.e(TAG, "createTemporaryMediaStoreEntry, io stream error: ${ioException.stackTraceToString()}")
                    tempUri = null
                }
            }
        } catch (e: Exception) {
            FSLog.e(TAG, "Error inserting MediaStore URI: ${e.message}")
            tempUri = null
        }

        // Each successful temporary row is deleted after five seconds on dragScope, whether or not
        // the drop target has read it by then.
        if (tempUri != null) {
            val uriToDelete = tempUri
            dragScope.launch {
                delay(DELETE_DELAY_AFTER_INSERT_SECOND * 1000L)
                val deletedCount = context.contentResolver.delete(uriToDelete, null, null)
                FSLog.d(TAG, "createTemporaryMediaStoreEntry, delete temp uri after $DELETE_DELAY_AFTER_INSERT_SECOND s, deleted count: $deletedCount, uri: $uriToDelete")
            }
        }
        return tempUri
    }

    /**
     * Builds one placeholder per distinct file path, newest updateTime first. When paths repeat,
     * only the first and newest entry is kept. Only the newest item loads a thumbnail, which later
     * becomes the icon bitmap of the drag shadow.
     */
    internal suspend fun genPlaceHolderData(fileList: List<FileData>): List<FileItemData> {
        val placeHolderDataList = mutableListOf<FileItemData>()
        fileList.sortedByDescending { it.updateTime }.forEachIndexed { index, data ->
            FileItemData(
                genPlaceholderFileData(data.dummyId, data.filePath, data.createTime)
            ).apply {
                if (index == 0) {
                    iconBitmap = ThumbnailUtil.getThumbnailBitmap(data.filePath, data.fileType)
                }
                if (!placeHolderDataList.any { it.fileData.filePath == data.filePath }) {
                    placeHolderDataList.add(this)
                }
            }
        }
        return placeHolderDataList
    }

    /**
     * Placeholder record: only dummyId, filePath and the times come from the source; the item type
     * slot holds PLACE_HOLDER, and the name and content are empty. Both createTime and updateTime
     * are set to createTime.
     */
    private fun genPlaceholderFileData(dummyId: String?, filePath: String, createTime: Long): FileData {
        val device = DragAndDropUtils.getDevice()
        val updateTime = createTime
        return FileData(
            dummyId,
            "",
            "",
            FileItemType.PLACE_HOLDER.value,
            "",
            filePath,
            arrayListOf(),
            linkedMapOf(),
            FileSource.Local.value,
            0,
            device,
            createTime,
            updateTime,
            null
        )
    }

    /**
     * Only content URIs of this app's fileprovider2 authority are granted. The grant gives read
     * access to every package with an activity that handles ACTION_SEND for this MIME type, not
     * to a single target. A SecurityException for one package is logged and the rest still get the
     * grant.
     */
    private fun grantUriPermissionIfNeeded(context: Context, uri: Uri, mimeType: String) {
        // Non-content URIs, such as file paths or other providers' URIs, need no grant from this
        // app.
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            return
        }
        if (uri.authority != "com.lenovo.hec.vault.fileprovider2") {
            return
        }
        val mimeTypes = arrayListOf(
            Intent(Intent.ACTION_SEND)
                .setType(mimeType),
        )
        // A package with several activities that match ACTION_SEND is granted once for each
        // matching activity.
        mimeTypes.flatMap { context.packageManager.queryIntentActivities(it, 0) }
            .mapNotNull { it.activityInfo?.packageName }
            .filter { it.isNotEmpty() }
            .forEach { pkg ->
                try {
                    context.grantUriPermission(
                        pkg,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                } catch (e: SecurityException) {
                    FSLog.e(TAG, "grantUriPermissionIfNeeded failed, pkg: $pkg, uri: $uri, error: ${e.message}")
                }
            }
    }

    /**
     * Resolve ClipData.Item to FileData.
     */
    internal fun resolveClipData(
        context: Context,
        item: ClipData.Item,
        isClipDescLabelOfSC: Boolean,
        createTime: Long,
    ): FileData? {
        var path = DragAndDropUtils.getPath(context, item)
        // This marker value from getPath ends the item with no result.
        if (path == "external_sdcard_path") {
            return null
        } else if (path.isEmpty() && item.uri != null) {
            // The external storage root is rewritten to /sdcard so stored paths use one prefix.
            path = DragAndDropUtils.getFilePathByUri(context, item.uri).orEmpty()
                .replace(Environment.getExternalStorageDirectory().toString(), "/sdcard")
            // Only a copy for URIs with no file path; this is skipped for smart-connect drags and
            // NFS URIs, which are left with an empty path and can still succeed through their text
            // content.
            if (path.isEmpty() && !isClipDescLabelOfSC && !FileUtil.isNfsUri(item.uri.authority)) {
                // Copy to cache for all.
                path = FileUtil.copyFilesToAppCacheByUri(item.uri, false, context)
                    .orEmpty()
                    .replace(Environment.getExternalStorageDirectory().toString(), "/sdcard")
            }
        }
        val mimeType = DragAndDropUtils.getMimeType(item, path)
        val content = DragAndDropUtils.getContent(item, mimeType)
        // An item with neither a path nor text content cannot become a record.
        if (path.isEmpty() && content.isEmpty()) {
            FSLog.e(TAG, "resolveClipData failed: uri: ${item.uri}, text: ${item.text}")
            return null
        } else if (path.isNotEmpty() &&
            mimeType == "application/octet-stream" &&
            File(path).isDirectory
        ) {
            FSLog.e(TAG, "Unsupported directory: uri: ${item.uri}, realPath: $path")
            return null
        } else if (path.isNotEmpty() && !File(path).exists()) {
            FSLog.e(TAG, "File not exist: uri: ${item.uri}, realPath: $path")
            return null
        }
        val fileName = DragAndDropUtils.getName(context, item, mimeType, path)
        val fileType = IconResources.getFileType(mimeType, path)
        val device = DragAndDropUtils.getDevice()
        // Files get an id derived from their path (Base64 of the UTF-8 bytes), so the same path
        // always yields the same id; items with no path get a random UUID.
        val fileId = if (path.isNotEmpty()) {
            Base64.encodeToString(path.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        } else {
            UUID.randomUUID().toString()
        }
        return FileData(
            fileId, "", fileName, fileType.value, content, path, arrayListOf(), linkedMapOf(),
            FileSource.Local.value, 0, device, createTime, createTime, null
        )
    }

    /**
     * Picks the URI to drag for a file. A remote file uses its downloaded copy, looked up by file
     * name; a local file uses its own filePath. Remote files without a download, and files under
     * the app's external files directory, go through the remote resolver instead.
     */
    private fun resolveDragUri(context: Context, fileData: FileData): Uri? {
        val shouldLoadFromLocal = fileData.fileSource == FileSource.Remote.value
        var downloadPath = FileOperationManager.getDownloadedFilePath(fileData.fileName)
        val file = File(downloadPath)
        if (shouldLoadFromLocal && !file.exists()
            || FileUtil.isPathInDirectory(context.getExternalFilesDir(null), fileData.filePath)
        ) {
            return resolveRemoteUriWithoutDownloadedFile(context, fileData)
        }
        if (!shouldLoadFromLocal) {
            downloadPath = fileData.filePath
        }
        val fileForDrag = File(downloadPath)
        if (!fileForDrag.exists()) {
            FSLog.e(TAG, "buildClipItems, file not exist: ${fileData.filePath}")
            return null
        }
        // An existing MediaStore URI is preferred here, but no temporary row is created; without
        // one the file is shared through this app's FileProvider.
        val mediaStoreUri = findMediaStoreUriForFile(context, downloadPath, false)
        if (mediaStoreUri != null) {
            return mediaStoreUri
        }
        return FileProvider.getUriForFile(
            context,
            "com.lenovo.hec.vault.fileprovider2",
            fileForDrag
        )
    }

    /**
     * Tries a local copy of the image first, then a cached copy, and otherwise the NFS document
     * URI of the file on its source device.
     */
    private fun resolveRemoteUriWithoutDownloadedFile(context: Context, fileData: FileData): Uri? {
        // An empty content falls back to filePath as the local path to check.
        val content = fileData.content.ifEmpty { fileData.filePath }
        if (ShareHubUiManager.isImageExistInLocal(fileData.fileType, content)) {
            val mediaStoreUri = findMediaStoreUriForFile(context, content, true)
            if (mediaStoreUri != null) {
                return mediaStoreUri
            }
            val localFile = File(content)
            if (localFile.exists()) {
                return FileProvider.getUriForFile(
                    context,
                    "com.lenovo.hec.vault.fileprovider2",
                    localFile
                )
            }
        }
        // The cache is used only while the source device is offline; an online device is read over
        // NFS even if a cached copy exists.
        val cachePath = if (FileCacheManager.isCached(fileData.fileId) &&
            !DeviceConnectManager.isDeviceOnline(fileData.device.deviceId)
        ) {
            FileCacheManager.getCachedPath(fileData.fileId)
        } else {
            null
        }
        if (cachePath != null) {
            return FileProvider.getUriForFile(
                context,
                "com.lenovo.hec.vault.fileprovider2",
                File(cachePath)
            )
        }
        val deviceIp = Apis.getDeviceIp(fileData.device.deviceId)
        val path = "$deviceIp:${fileData.filePath}"
        return NFSHelper.getInstance().getDocumentUri(path)
    }

    /**
     * Resolve text to FileData.
     */
    private fun resolveTextData(context: Context, text: String): FileData {
        val fileType = FileType.Text
        val device = DragAndDropUtils.getDevice()
        val fileId = UUID.randomUUID().toString()
        return FileData(
            fileId, "", text, fileType.value, text, "", arrayListOf(), linkedMapOf(),
            FileSource.Local.value, 0, device, 0, 0, null
        )
    }

    /**
     * Turns a shared or picked URI into FileData. The file is copied into the app cache when no
     * path is found, the path no longer exists, or the file has GPS data and location removal was
     * requested. It returns null when no usable path results.
     */
    private suspend fun resolveUriData(
        context: Context,
        uri: Uri,
        isRemoveLocation: Boolean
    ): FileData? {
        var path = DragAndDropUtils.getPath(context, uri).orEmpty()
        if (path.isEmpty()) {
            path = DragAndDropUtils.getFilePathByUri(context, uri).orEmpty()
                .replace(Environment.getExternalStorageDirectory().toString(), "/sdcard")
        }
        // The existence checks, GPS check and copy run on dragScope, and the caller suspends until
        // they finish.
        return dragScope.async {
            val isFileNotExist = path.isNotEmpty() && !File(path).exists()
            val isFileContainsGPS = path.isNotEmpty() &&
                FileUtil.isFileContainGPS(path) && isRemoveLocation
            if (path.isEmpty() || isFileNotExist || isFileContainsGPS) {
                // Copy to cache
                path = FileUtil.copyFilesToAppCacheByUri(uri, isFileContainsGPS, context)
                    .orEmpty()
                    .replace(Environment.getExternalStorageDirectory().toString(), "/sdcard")
            }
            if (path.isNotEmpty()) {
                val mimeType = DragAndDropUtils.getMimeType(path)
                var fileName = DragAndDropUtils.getName(context, uri, mimeType)
                // When the URI gives no display name, a name derived from the path is used
                // instead.
                if (fileName.isEmpty()) {
                    fileName = FileUtil.normalizeFileName(path)
                }
                val fileType = IconResources.getFileType(mimeType, path)
                val device = DragAndDropUtils.getDevice()
                val fileId = if (path.isNotEmpty()) {
                    Base64.encodeToString(path.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                } else {
                    UUID.randomUUID().toString()
                }
                return@async FileData(
                    fileId, "", fileName, fileType.value, "", path, arrayListOf(),
                    linkedMapOf(), FileSource.Local.value, 0, device, 0, 0, null
                )
            } else {
                FSLog.e(TAG, "resolveUriData failed: uri: $uri")
                return@async null
            }
        }.await()
    }

    /**
     * Resolves each URI in turn, in list order, and drops those that fail. setStopCacheFile(false)
     * is called first, so every cache copy in this batch starts with that flag cleared.
     */
    suspend fun uriToFileData(
        context: Context,
        uris: List<Uri>,
        isRemoveLocation: Boolean
    ): List<FileData> {
        FileUtil.setStopCacheFile(false)
        return uris.mapNotNull { resolveUriData(context, it, isRemoveLocation) }
    }

    /**
     * Wraps shared text in a one-element list so it follows the same path as shared files.
     */
    fun uriToFileData(context: Context, text: String): List<FileData> {
        return arrayListOf(resolveTextData(context, text))
    }

    /**
     * Handles a drop on this app: it resolves up to 45 items in parallel, reports partial failure,
     * and then sends placeholders followed by each file under one batch id.
     */
    fun addNewItemFromDrop(context: Context, clipData: ClipData) {
        dragScope.launch(handler) {
            val taskCount = min(clipData.itemCount, 45)
            val isDataFromSC = clipData.description?.label == "smart_connect_drag_clip_data_description"
            // Item i is stamped startTime - i * 100 ms, so the first item is newest. With 3 items
            // at time T the stamps are T+300, T+200 and T+100.
            val startTime = System.currentTimeMillis() + taskCount * TIME_UNIT
            val batchId = UUID.randomUUID().toString()
            var successCount = 0
            val deferredItems = mutableMapOf<ClipData.Item, Deferred<FileData?>>()
            for (i in 0 until taskCount) {
                val item = clipData.getItemAt(i)
                // Each item resolves in its own child coroutine; the awaits below collect the
                // results in the order the items were added.
                deferredItems[item] = async(handler) {
                    resolveClipData(context, item, isDataFromSC, startTime - i * TIME_UNIT)
                }
            }
            val deferredFileDataMap = mutableMapOf<ClipData.Item, FileData>()
            deferredItems.forEach {
                val fileData = it.value.await()
                if (fileData != null) {
                    deferredFileDataMap[it.key] = fileData
                    successCount++
                } else {
                    // For chrome special drop data
                    val uri = it.key.uri
                    val authority = uri?.authority
                    // For the CHROME_DROP_PROVIDER authority, when the drop has exactly two items,
                    // an item that fails to resolve still counts as a success. The same holds for
                    // any item carrying an intent, so neither case triggers the loading-stop
                    // event.
                    if (taskCount == 2 && uri != null && authority != null && authority == CHROME_DROP_PROVIDER) {
                        successCount++
                    } else if (it.key.intent != null) {
                        successCount++
                    }
                }
            }
            // When any item failed the loading state is ended here, though the items that did
            // resolve are still sent below.
            if (successCount != taskCount) {
                EventDispatcher.input(Event.LoadingState(isStart = false))
            }
            deferredFileDataMap.forEach {
                // The file type is recomputed from the clip item and the final path, which may
                // differ from the path first resolved.
                val mimetype = DragAndDropUtils.getMimeType(it.key, it.value.filePath)
                it.value.fileType = IconResources.getFileType(
                    mimetype,
                    it.value.filePath
                ).value
            }
            val fileList = deferredFileDataMap.values.toList()
            val placeHolderData = genPlaceHolderData(fileList)
            // Placeholders are sent even when nothing resolved, in which case the list is empty.
            Apis.sendFileDataToLocal(placeHolderData)
            if (deferredFileDataMap.isNotEmpty()) {
                // Each file is sent on its own, while the shared batchId ties the files of one
                // drop together.
                deferredFileDataMap.forEach {
                    Apis.sendFileData(listOf(it.value), batchId)
                }
            }
        }
    }

    /**
     * Stamps the shared records newest-first, using the same 100 ms spacing as drops, before
     * anything is sent. Placeholder building runs in the background, and the send calls run on the
     * main thread.
     */
    fun addNewItemFromShare(uriList: List<FileData>) {
        val startTime = System.currentTimeMillis() + uriList.size * TIME_UNIT
        val batchId = UUID.randomUUID().toString()
        uriList.forEachIndexed { index, uri ->
            uri.updateTime = startTime - index * TIME_UNIT
            uri.createTime = uri.updateTime
        }
        dragScope.launch {
            val placeHolderData = genPlaceHolderData(uriList)
            withContext(Dispatchers.Main) {
                Apis.sendFileDataToLocal(placeHolderData)
                uriList.forEach {
                    Apis.sendFileData(listOf(it), batchId)
                }
            }
        }
    }

    /**
     * Starts a drag of one item with a one-item badge. It returns false, and no drag starts, when
     * no clip item could be built, for example when no URI resolves.
     */
    fun startDragAndDropFile(activity: Context, v: View, data: FileItemData): Boolean {
        val mimeType = DragAndDropUtils.getMimeType(data.fileData.fileType, data.fileData.fileName)
        val mimetypes = arrayListOf(mimeType)
        FSLog.d(TAG, "long click to drag mimeType:$mimeType")

        val clipData = buildClipDes(mimetypes)
        val dataItemList = buildClipItems(activity, data.fileData)

        return if (dataItemList.isNullOrEmpty() || dataItemList.isEmpty()) {
            FSLog.e(TAG, "mimetypes $mimeType" + "may not support")
            false
        } else {
            // The first item seeds the ClipData and the remaining items are appended after it.
            val dragData = ClipData(clipData, dataItemList[0])
            for (i in 1 until dataItemList.size) {
                dragData.addItem(dataItemList[i])
            }
            v.startDragAndDrop(
                dragData,
                buildDragShadow(activity, v, 1, data.fileData.fileType),
                null,
                DRAG_AND_DROP_FLAG
            )
            true
        }
    }

    /**
     * One MIME type is added per selected item, even when its clip item fails. Clip items are
     * appended in selection order. The shadow uses the dragged item's type, and the badge
     * shows the clip item count.
     */
    fun startDragAndDropFiles(
        activity: Context,
        v: View,
        draggedItem: FileItemData,
        selectedItems: List<FileItemData>
    ) {
        // With no selection nothing is dragged and nothing is logged beyond the error.
        if (selectedItems.isEmpty()) {
            FSLog.e(TAG, "dataList is empty. return drag.")
            return
        } else {
            val mimetypes = arrayListOf<String>()
            val clipDataItemList = arrayListOf<ClipData.Item>()
            selectedItems.forEachIndexed { index, fileList ->
                mimetypes.add(
                    DragAndDropUtils.getMimeType(
                        fileList.fileData.fileType,
                        fileList.fileData.fileName
                    )
                )
                val items = buildClipItems(activity, fileList.fileData)
                items?.forEach {
                    clipDataItemList.add(it)
                }
            }
            // The drag is abandoned only when every selected item failed to produce a clip item.
            if (clipDataItemList.isEmpty()) {
                FSLog.e(TAG, "clipDataItemList is empty.")
                return
            }
            // The description can list more MIME types than there are clip items, since failed
            // items still add their type.
            val clipData = buildClipDes(mimetypes)
            val dragData = ClipData(clipData, clipDataItemList[0])
            clipDataItemList.forEachIndexed { index, clipDataItem ->
                if (index != 0) {
                    dragData.addItem(clipDataItem)
                }
            }

            // The shadow is the snapshot of the touched row, while the badge count comes from the
            // assembled ClipData.
            v.startDragAndDrop(
                dragData,
                buildDragShadow(
                    activity, v, dragData.itemCount,
                    draggedItem.fileData.fileType
                ),
                null,
                DRAG_AND_DROP_FLAG
            )
        }
    }
}
