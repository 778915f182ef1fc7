/*
 * Works out the name, MIME type, file path and thumbnail for an item dropped or shared as ClipData
 * or as a content URI. Path lookup goes through getRealPathFromUri. It reads the MediaStore data
 * column, and when that column is missing for the AUTHORITIES_FILEPROVIDER authority it maps the
 * URI path onto storage directories instead. The result is rewritten to a "/sdcard" prefix, and
 * "/dcim" and "/camera" are capitalised. getFilePathByUri is a second resolver for document URIs:
 * it dispatches on the provider authority to getDataColumn or getShareFileName. Thumbnails need a
 * non-empty resolved path, so getPath runs before getThumbnail, and restoreOriginalPath undoes the
 * "/sdcard" prefix rewrite.
 */
package com.lenovo.hec.vault.utils

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import com.lenovo.hec.vault.data.Device
import com.lenovo.hec.vault.data.FileType
import com.lenovo.hec.vault.helpers.FilesHelper
import androidx.documentfile.provider.DocumentFile
import java.util.regex.Pattern

object DragAndDropUtils {
    private const val TAG = "DragAndDropUtils"

    fun getContent(item: ClipData.Item, mimeType: String): String {
        return when {
            isTextMimeType(mimeType) -> (item.text ?: "").toString()
            else -> ""
        }
    }

    /**
     * URI items get their type from the last extension in fileName, e.g. "a.tar.gz" looks up "gz"
     * and "report.pdf" gives "application/pdf". An unknown extension falls back to octet-stream,
     * and a name with no dot falls back to text/plain if the item carries text. Items without a
     * URI are checked for HTML text first, then for an intent.
     */
    fun getMimeType(item: ClipData.Item, fileName: String): String {
        return when {
            item.uri != null -> {
                val extension = fileName.lastIndexOf(".")
                if (extension > -1) {
                    val extensionName = fileName.substring(extension + 1)
                    val mime = MimeTypeMap.getSingleton()
                    // This return leaves the whole function from inside the when branch, so the
                    // text checks below are skipped.
                    return mime.getMimeTypeFromExtension(extensionName) ?: "application/octet-stream"
                }
                if (item.text.isNullOrEmpty()) {
                    "application/octet-stream"
                } else "text/plain"
            }

            !item.htmlText.isNullOrEmpty() -> "text/html"
            item.intent != null -> "text/vnd.android.intent"
            else -> "text/plain"
        }
    }

    fun getName(
        context: Context,
        item: ClipData.Item,
        mimeType: String,
        realPath: String
    ): String {
        // Text items with no resolved path are named after their text. substring(0..20) takes an
        // inclusive range, so text longer than 20 characters keeps 21 characters (indices 0 to
        // 20).
        if (isTextMimeType(mimeType, realPath)) {
            var str = (item.text ?: "").toString()
            if (str.length > 20) {
                str = str.substring(0..20)
            }
            return str
        }
        // Other items use FilesHelper.getName on the URI, and a null result leaves the name "".
        // Unlike the Uri overload, the name is not normalised.
        var fileName = ""
        FilesHelper.getName(
            context,
            item.uri
        )?.let {
            fileName = it
        }
        return fileName
    }

    /**
     * Get the real path of the item's uri.
     * @param context The context to access files and uri.
     * @param item The clip data item.
     * @return The real path, or an empty string if the item has no uri.
     */
    fun getPath(context: Context, item: ClipData.Item): String {
        return if (item.uri != null) {
            getRealPathFromUri(context, item.uri)
        } else ""
    }

    fun getThumbnail(context: Context, realPath: String, item: ClipData.Item): Bitmap? {
        return when {
            // Both a URI and a resolved path are needed; otherwise this returns null without
            // touching the content resolver.
            item.uri != null && !realPath.isNullOrEmpty() -> {
                getThumbnailFromUri(context, realPath, item.uri)
            }
            else -> null
        }
    }

    fun getThumbnail(context: Context, realPath: String, uri: Uri): Bitmap? {
        return when {
            !realPath.isNullOrEmpty() -> {
                getThumbnailFromUri(context, realPath, uri)
            }
            else -> null
        }
    }

    fun getPath(context: Context, uri: Uri): String {
        return getRealPathFromUri(context, uri)
    }

    fun getName(
        context: Context,
        uri: Uri,
        mimeType: String,
    ): String {
        var fileName = ""
        FilesHelper.getName(
            context,
            uri
        )?.let {
            fileName = it
        }
        // The looked-up name passes through FileUtil.normalizeFileName before it is returned, and
        // a failed lookup normalises "".
        return FileUtil.normalizeFileName(fileName)
    }

    /**
     * Looks up the MIME type from the extension with an octet-stream fallback, e.g. "clip.mp4"
     * gives "video/mp4" and "notes" (no dot) gives "application/octet-stream".
     */
    fun getMimeType(fileName: String): String {
        val extension = fileName.lastIndexOf(".")
        var mimeType = "application/octet-stream"
        if (extension > -1) {
            val extensionName = fileName.substring(extension + 1)
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionName)
            if (mime != null) {
                mimeType = mime
            }
        }
        return mimeType
    }

    /**
     * The stored file type comes first: Text and HTML map directly. Otherwise the extension is
     * looked up, but an unknown or missing extension falls back to "text/plain" instead of
     * octet-stream.
     */
    fun getMimeType(fileType: Int, fileName: String): String {
        if (fileType == FileType.Text.value) {
            return "text/plain"
        }
        if (fileType == FileType.HTML.value) {
            return "text/html"
        }
        val extension = fileName.lastIndexOf(".")
        if (extension > -1) {
            val extensionName = fileName.substring(extension + 1)
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionName)
            if (!mime.isNullOrEmpty()) {
                return mime
            }
        }
        return "text/plain"
    }

    private fun getRealPathFromUri(context: Context, uri: Uri): String {
        var realPath: String? = null
        try {
            // Asks only for the MediaStore DATA column, which holds a filesystem path for
            // media-provider rows.
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex: Int = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    val uriPath: String? = cursor.getString(columnIndex)

                    // Paths on a removable volume become the EXTERNAL_SDCARD_PATH marker instead
                    // of a path; all others get the "/sdcard" prefix rewrite.
                    realPath = when {
                        isExternalSd(context, uriPath) -> EXTERNAL_SDCARD_PATH
                        uriPath != null -> changeToSdcardPath(uriPath)
                        else -> {
                            FSLog.e(TAG, "getRealPathFromUri: uriPath is empty")
                            // use is inline, so this return exits getRealPathFromUri itself with
                            // "" and skips the DCIM/Camera step.
                            return ""
                        }
                    }

                }
            }
        } catch (e: IllegalArgumentException) {
            // getColumnIndexOrThrow raises IllegalArgumentException when a provider has no DATA
            // column. The fallback runs only for AUTHORITIES_FILEPROVIDER and maps the URI path's
            // prefix, e.g. "/external_storage/Download/a.txt" becomes the storage root plus
            // "/Download/a.txt" and then "/sdcard/Download/a.txt".
            FSLog.e(TAG, "getRealPathFromUri: exception", throwable = e)
            if (uri.authority == AUTHORITIES_FILEPROVIDER) {
                val uriFile = getUriPath(context, uri)
                var realFile: String? = uriFile
                realFile?.let { file ->
                    realFile = when {
                        file.startsWith("/external_storage") ->
                            Environment.getExternalStorageDirectory().path +
                                    file.removePrefix("/external_storage")
                        file.startsWith("/external_files") ->
                            context.getExternalFilesDir(null)?.absolutePath +
                                    file.removePrefix("/external_files")
                        // removePrefix("/root") keeps the following slash, so "/root/data/x"
                        // becomes "/data/x".
                        file.startsWith("/root/") -> file.removePrefix("/root")
                        else -> file
                    }
                }
                realPath = realFile?.let { changeToSdcardPath(it) }
            }
        } catch (e: Exception) {
            // Any other failure is logged and leaves realPath as it was, usually null, which
            // yields "".
            e.printStackTrace()
            FSLog.e(TAG, "getRealPathFromUri", throwable = e)
        }
        FSLog.d(TAG, "getRealPathFromUri: ${realPath ?: ""}")
        // Fixes case on the first "/dcim" and then the first "/camera", e.g.
        // "/sdcard/dcim/camera/a.jpg" becomes "/sdcard/DCIM/Camera/a.jpg". Matching is
        // case-sensitive, so paths that are already capitalised pass through unchanged.
        return realPath?.let {
            if (it.contains("/dcim")) {
                Pattern.compile("/dcim").matcher(it).replaceFirst("/DCIM")
            } else it
        }?.let {
            if (it.contains("/camera")) {
                Pattern.compile("/camera").matcher(it).replaceFirst("/Camera")
            } else it
        } ?: ""
    }

    /**
     * Delegates to FileUtil.getThumbnail, returning null when either input is missing.
     */
    private fun getThumbnailFromUri(context: Context, realPath: String, uri: Uri?): Bitmap? {
        return if (realPath.isNullOrEmpty() || uri == null) {
            null
        } else FileUtil.getThumbnail(
            context, uri, realPath
        )
    }

    private fun getUriPath(context: Context, uri: Uri): String? {
        var uriPath: String? = null
        val uriHelper = DocumentFile.fromSingleUri(context, uri)
        // The URI's raw path component is used only when DocumentFile reports that the document
        // exists; otherwise the result is null and the fallback yields no path.
        if (uriHelper?.exists() == true) {
            val filePath = uri.path
            uriPath = filePath
        }
        return uriPath
    }

    /**
     * These authority checks let getFilePathByUri choose how to resolve a document id.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isHtmlMimeType(mimeType: String): Boolean {
        return mimeType.startsWith("image/html")
    }

    private fun isImageMimeType(mimeType: String): Boolean {
        return mimeType.startsWith("image/")
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    private fun isTextMimeType(mimeType: String, realPath: String = ""): Boolean {
        if (realPath.isEmpty()) {
            return mimeType.startsWith("text/")
        }
        return false
    }

    /**
     * Get the data column from the uri, which holds the file path
     */
    fun getDataColumn(
        context        : Context,
        uri            : Uri?,
        selection      : String?,
        selectionArgs  : Array<String>?
    ): String? {
        // Returns the first row's "_data" value. Any exception, including one from a null uri at
        // uri!!, is logged and gives null, and finally closes the cursor on every path, even the
        // early return.
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(
            column
        )
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } catch (e: Exception) {
            FSLog.e(TAG, "getDataColumn Exception:$e")
        } finally {
            cursor?.close()
        }
        return null
    }

    fun getDevice(): Device {
        return Device("0",1, "")
    }

    fun getFilePathByUri(context: Context, uri: Uri): String? {
        var path: String? = null
        // file: URIs give their path directly. Content URIs resolve only when they are document
        // URIs from one of the three authorities; anything else returns "".
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        } else if (ContentResolver.SCHEME_CONTENT == uri.scheme &&
            DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // External-storage ids look like "<volume>:<relative path>", e.g.
                // "primary:Download/a.pdf" gives the storage root plus "/Download/a.pdf".
                // Non-primary volumes leave path null, so the result is "".
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    path = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                val split =
                    id.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // A Downloads id with a colon uses its second part as a MediaStore Files _id, e.g.
                // "msf:42" queries "_id=?" with "42". An id with no colon falls back to the
                // display name inside the Download directory.
                if (split.size>1){
                    val contentUri = MediaStore.Files.getContentUri("external")
                    val selection = "_id=?"
                    val selectionArgs =
                        arrayOf(split[1])
                    path = getDataColumn(context, contentUri, selection, selectionArgs)
                }else{
                    val file_name = DragAndDropUtils.getShareFileName(context, uri)
                    if (!TextUtils.isEmpty(file_name)) {
                        path = Environment.getExternalStorageDirectory().toString() +
                                "/" + "Download" + "/" + file_name
                    }
                }
                LogUtils.d("FileStation","download path: $path")
                // Unlike the final return, this one can return null when neither lookup finds
                // anything.
                return path
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                // The type prefix picks the MediaStore table. An unrecognised type leaves
                // contentUri null, and getDataColumn then returns null.
                when (type) {
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    "document" -> {
                        contentUri = MediaStore.Files.getContentUri("external")
                    }
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(
                    split[1]
                )
                return getDataColumn(
                    context,
                    contentUri,
                    selection,
                    selectionArgs
                )
            }
        }
        return if (path == null) {
            ""
        } else path
    }

    fun getShareFileName(context: Context, uri: Uri?): String? {
        var fileName: String? = null
        var cursor: Cursor? = null
        try {
            // Reads DISPLAY_NAME from the first row only. It returns null for an empty cursor or
            // any exception, and the cursor is closed in finally.
            cursor = context.contentResolver.query(uri!!,
                arrayOf(MediaStore.MediaColumns.DISPLAY_NAME),
                null,
                null,
                null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(
                    MediaStore.MediaColumns.DISPLAY_NAME)
                fileName = cursor.getString(columnIndex)
            }
        } catch (ex: Exception) {
            FSLog.e(TAG, "getShareFileName Exception:$ex")
        } finally {
            cursor?.close()
        }
        return fileName
    }

    fun isExternalSd(context: Context, path: String?): Boolean {
        if (path == null) {
            return false
        }
        var isExternal = false
        val volumes = context.getSystemService(StorageManager::class.java).storageVolumes
        if (volumes.isNotEmpty()) {
            for (volume in volumes) {
                // Volumes with no UUID are skipped. A path counts as external if it contains a
                // removable volume's UUID anywhere, e.g. "/storage/ABCD-1234/x.jpg" matches the
                // UUID "ABCD-1234".
                if (volume.isRemovable && volume.uuid != null) {
                    if (path.contains(volume.uuid!!)) {
                        isExternal = true
                        break
                    }
                }
            }
        }
        FSLog.d(TAG, "isExternalSd: $isExternal")
        return isExternal
    }

    /**
     * Only paths that start with the external storage root are changed, e.g. with root
     * "/storage/emulated/0", "/storage/emulated/0/Music/a.mp3" becomes "/sdcard/Music/a.mp3".
     * Callers must pass non-null, since the final !! throws on null.
     */
    @Suppress("SameParameterValue")
    private fun changeToSdcardPath(path: String?): String {
        var tempPath = path
        if (tempPath?.indexOf(Environment.getExternalStorageDirectory().toString()) == 0) {
            tempPath = tempPath.replace(Environment.getExternalStorageDirectory().toString(), "/sdcard")
        }
        return tempPath!!
    }

    fun restoreOriginalPath(path: String): String {
        var tempPath = path
        // This reverses changeToSdcardPath by replacing a leading "/sdcard" once with the storage
        // root. The check is a plain string prefix, so "/sdcardX/a" also matches.
        if (tempPath.indexOf("/sdcard") == 0) {
            tempPath = tempPath.replaceFirst("/sdcard", Environment.getExternalStorageDirectory().toString())
        }
        return tempPath
    }

    /**
     * The path-prefix fallback in getRealPathFromUri runs only for URIs with this authority.
     */
    private const val AUTHORITIES_FILEPROVIDER = "com.motorola.mobiledesktop.files"
    /**
     * Returned in place of a path for files on a removable volume, so callers compare against this
     * constant instead of reading it as a location.
     */
    const val EXTERNAL_SDCARD_PATH = "external_sdcard_path"
}
