/*
 * Gathers file helpers: looking up a path's MediaStore row id, then deleting, updating or
 * inserting that row and sending the matching content-change notice. Name helpers derive a free
 * name for a file to be created by appending or bumping a "(n)" counter before the extension,
 * checked against one listing of the parent folder. It also classifies MIME types as documents and
 * starts media scans whose callbacks notify observers. The remaining fields are JVM static locks,
 * RandomAccessFile maps and a directory cache kept here for other classes to share; nothing in
 * this object synchronizes on those locks.
 */
package com.lenovo.nfsserver.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File
import java.io.RandomAccessFile
import java.util.regex.Pattern

@SuppressLint("StaticFieldLeak")
object NFSProgUtils {

    /**
     * These lock objects are exposed to callers; this object never synchronizes on them itself, so
     * which data each one guards is set by its users.
     */
    @JvmField
    val createFileLock = Object()

    @JvmField
    val writeFileMapLock = Object()

    @JvmField
    val readFileMapLock = Object()

    /**
     * Maps a String key to an open RandomAccessFile, one map for writing and one for reading; both
     * are plain HashMaps with no internal locking.
     */
    @JvmField
    var randomAccessFileHashMapWrite = HashMap<String, RandomAccessFile>()

    @JvmField
    var randomAccessFileHashMapRead = HashMap<String, RandomAccessFile>()

    @JvmField
    val dirCacheLock = Object()

    /**
     * The directory listing starts as null and dirCachePath as "-1"; neither is assigned in this
     * object.
     */
    @JvmField
    var dirCacheList: List<File>? = null

    @JvmField
    var dirCachePath = "-1"

    /**
     * Inserts "(1)" before the last dot: "a.txt" becomes "a(1).txt", "notes" becomes "notes(1)",
     * and ".bashrc" becomes "(1).bashrc".
     */
    private fun addOneToFileName(fileName: String): String {
        val index = fileName.lastIndexOf('.')
        return if (index == -1) {
            fileName + "(1)";
        } else {
            fileName.substring(0, index) + "(1)" + fileName.substring(index)
        }
    }

    /**
     * Matches file names exactly and case-sensitively; a null or empty listing counts as no match.
     */
    private fun checkContain(value: String, fileList: Array<File>?): Boolean {
        if (fileList.isNullOrEmpty()) {
            return false
        }
        for (file in fileList) {
            if (value.equals(file.name)) {
                return true
            }
        }
        return false
    }

    /**
     * Queries the external Files table for a row whose DATA column equals path and returns the _ID
     * of the first row. A null cursor or no row gives null, and use closes the cursor either way.
     */
    private fun getFileColumnsIdByPath(context: Context, path: String): Long? {
        context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf(MediaStore.Files.FileColumns._ID),
            "${MediaStore.Files.FileColumns.DATA} = ?",
            arrayOf(path),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
            }
        }
        return null;
    }

    /**
     * Deletes the MediaStore row found for filePath, then sends a delete notice for that row's URI
     * and returns it. With no matching row it does nothing and returns null.
     */
    fun deleteFromMediaStore(context: Context, filePath: String): Uri? {
        val fileID: Long? = getFileColumnsIdByPath(context, filePath)
        if (fileID != null) {
            val deleteUri = MediaStore.Files.getContentUri("external")
            val specificUri: Uri = ContentUris.withAppendedId(
                deleteUri, fileID
            )
            context.getContentResolver().delete(specificUri, null, null)
            context.getContentResolver().notifyChange(
                specificUri, null, ContentResolver.NOTIFY_DELETE
            )
            return specificUri
        }
        return null
    }

    /**
     * A name not on disk is returned as is, and a file with no parent gives null. Otherwise the
     * parent is listed once and the name is bumped until it misses that listing. With a.txt,
     * a(1).txt and a(2).txt present, a.txt turns into a(1).txt, then a(2).txt, then a(3).txt.
     */
    fun getCreateFileName(file: File): String? {
        if (!file.exists()) {
            return file.name
        }

        val parentFile = file.parentFile ?: return null

        var fileName = file.name

        // If listFiles returns null, the checks below never match and the existing name is
        // returned unchanged.
        val fileList: Array<File>? = parentFile.listFiles()

        if (checkContain(fileName, fileList)) {
            fileName = addOneToFileName(fileName)
        }

        while (checkContain(fileName, fileList)) {
            fileName = incrementFileName(fileName)
        }

        return fileName
    }

    /**
     * Bumps a trailing "(n)", optionally followed by a dot part, by one: "a(2).txt" gives
     * "a(3).txt" and "report(1).tar.gz" gives "report(2).tar.gz". A prefix ending in a dot loses
     * it, so "a.(2)" gives "a(3)". Names without that shape, such as "a(1)b.txt", get "(1)" before
     * the last dot instead and become "a(1)b(1).txt".
     */
    fun incrementFileName(fileName: String): String {
        val pattern = Pattern.compile("(.*?)(\\(\\d+\\))(\\..*)?$")
        val matcher = pattern.matcher(fileName)
        return if (matcher.matches()) {
            val filePrefix = matcher.group(1)?.removeSuffix(".")
            val fileNumberWithBrackets = matcher.group(2)
            var fileNumber: Int? = null
            val fileNumberString = fileNumberWithBrackets?.replace("[()]".toRegex(), "")
            val fileSuffix = if (null != matcher.group(3)) matcher.group(3) else ""
            if (fileNumberString != null) {
                // A digit run too large for Int makes toInt throw NumberFormatException.
                fileNumber = fileNumberString.toInt() + 1
            }
            "$filePrefix($fileNumber)$fileSuffix"
        } else {
            val index = fileName.lastIndexOf('.')
            if (index == -1) {
                fileName + "(1)";
            } else {
                fileName.substring(0, index) + "(1)" + fileName.substring(index)
            }
        }
    }

    /**
     * Writes the file's name, size, modification time in seconds, MIME type, path and media type 0
     * to its MediaStore row. An existing row for the path is updated and announced with
     * NOTIFY_UPDATE; otherwise a new row is inserted and announced with NOTIFY_INSERT. Returns the
     * row URI, or null when neither the insert nor a later lookup yields one. Exceptions from the
     * update branch are not caught.
     */
    fun insertFileToMediaStore(context: Context, file: File): Uri? {
        var scanUri: Uri? = null
        val fileID: Long? = getFileColumnsIdByPath(context, file.absolutePath)

        val values = ContentValues().apply {
            put(
                MediaStore.Files.FileColumns.DISPLAY_NAME, file.name
            )
            put(
                MediaStore.Files.FileColumns.SIZE, file.length()
            )
            // lastModified is in milliseconds and DATE_MODIFIED takes seconds, so 5500 ms is
            // stored as 5.
            put(
                MediaStore.Files.FileColumns.DATE_MODIFIED, file.lastModified() / 1000
            )
            put(MediaStore.Files.FileColumns.MIME_TYPE, DocumentsContract.Document.MIME_TYPE_DIR)
            put(MediaStore.Files.FileColumns.DATA, file.absolutePath)
            put(MediaStore.Files.FileColumns.MEDIA_TYPE, 0)
        }

        if (fileID != null) {
            val insertUri: Uri = MediaStore.Files.getContentUri(
                "external"
            )
            val specificUri: Uri = ContentUris.withAppendedId(
                insertUri, fileID
            )
            context.getContentResolver().update(specificUri, values, null, null)
            context.getContentResolver().notifyChange(
                specificUri,
                null,
                ContentResolver.NOTIFY_UPDATE
            )
            scanUri = specificUri
        } else {
            try {
                scanUri = context.contentResolver.insert(
                    MediaStore.Files.getContentUri(
                        "external"
                    ), values
                )
                val mediaUri: Uri? = scanUri
                // insert may return null, in which case no notice is sent and null is returned.
                if (mediaUri != null) {
                    context.contentResolver.notifyChange(
                        mediaUri, null, ContentResolver.NOTIFY_INSERT
                    )
                }
            } catch (e: Exception) {
                // After a failed insert the path is looked up again; if a row now exists, its URI
                // is announced as an insert and returned, otherwise the result is null.
                val insertUri: Uri = MediaStore.Files.getContentUri(
                    "external"
                )
                val updateUri = getFileColumnsIdByPath(context, file.absolutePath)
                if (updateUri != null) {
                    val specificUri = ContentUris.withAppendedId(
                        insertUri,
                        updateUri
                    )
                    context.getContentResolver().notifyChange(
                        specificUri,
                        null,
                        ContentResolver.NOTIFY_INSERT
                    )
                    scanUri = specificUri
                } else {
                    scanUri = null
                }
            }
        }
        return scanUri
    }

    /**
     * The type is lowercased for each check, so matching ignores case. Any text/ type passes by
     * prefix, even with parameters such as "text/plain; charset=utf-8". Every other type must
     * equal one listed entry exactly, so "application/pdf; x" fails, and a null type is false.
     */
    fun isDocumentMimeType(mimeType: String?): Boolean {
        if (mimeType == null) {
            return false
        }
        if (mimeType.lowercase().startsWith("text/")) {
            return true
        }
        return when (mimeType.lowercase()) {
            "application/vnd.oasis.opendocument.chart",
            "application/vnd.oasis.opendocument.database",
            "application/vnd.oasis.opendocument.formula",
            "application/vnd.oasis.opendocument.graphics",
            "application/vnd.oasis.opendocument.graphics-template",
            "application/vnd.oasis.opendocument.presentation",
            "application/vnd.oasis.opendocument.presentation-template",
            "application/vnd.oasis.opendocument.spreadsheet",
            "application/vnd.oasis.opendocument.spreadsheet-template",
            "application/vnd.oasis.opendocument.text",
            "application/vnd.oasis.opendocument.text-master",
            "application/vnd.oasis.opendocument.text-template",
            "application/vnd.oasis.opendocument.text-web",
            "application/vnd.stardivision.calc",
            "application/vnd.stardivision.chart",
            "application/vnd.stardivision.draw",
            "application/vnd.stardivision.impress",
            "application/vnd.stardivision.impress-packed",
            "application/vnd.stardivision.math",
            "application/vnd.stardivision.writer",
            "application/vnd.stardivision.writer-global",
            "application/vnd.sun.xml.calc",
            "application/vnd.sun.xml.calc.template",
            "application/vnd.sun.xml.draw",
            "application/vnd.sun.xml.draw.template",
            "application/vnd.sun.xml.impress",
            "application/vnd.sun.xml.impress.template",
            "application/vnd.sun.xml.math",
            "application/vnd.sun.xml.writer",
            "application/vnd.sun.xml.writer.global",
            "application/vnd.sun.xml.writer.template",
            "application/vnd.stardivision.mail",
            "application/x-mspublisher",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-word.document.macroenabled.12",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.template",
            "application/vnd.ms-word.template.macroenabled.12",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-excel.sheet.macroenabled.12",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.template",
            "application/vnd.ms-excel.template.macroenabled.12",
            "application/vnd.ms-excel.addin.macroenabled.12",
            "application/vnd.ms-excel.sheet.binary.macroenabled.12",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-powerpoint.presentation.macroenabled.12",
            "application/vnd.openxmlformats-officedocument.presentationml.slideshow",
            "application/vnd.ms-powerpoint.slideshow.macroenabled.12",
            "application/vnd.openxmlformats-officedocument.presentationml.template",
            "application/vnd.ms-powerpoint.template.macroenabled.12",
            "application/vnd.ms-powerpoint.addin.macroenabled.12",
            "application/pdf",
            "application/rtf" -> true

            else -> false
        }
    }

    /**
     * The scan-completed callback MediaScanCompletedListener hands on: path is the one asked for,
     * scannedPath the one the scanner reports; notifies as scanPath's callback does.
     */
    @JvmStatic
    fun onScanCompleted(context: Context, uri: Uri?, path: String?, scannedPath: String?) {
        // path is only logged; notices go to the reported URI when present and always to the whole
        // external Files collection.
        LogUtils.i("NFSProgUtils", "onScanCompleted, path: $path, scanned: $scannedPath, uri: $uri")
        if (uri != null) {
            context.contentResolver.notifyChange(uri, null)
        }
        context.contentResolver.notifyChange(MediaStore.Files.getContentUri("external"), null)
    }

    /**
     * Starts an asynchronous scan of one path with a null MIME array, so the scanner infers the
     * type; a null path starts nothing. When the scan ends, the callback notifies the scanned URI,
     * if any, and the whole external Files collection.
     */
    fun scanPath(tag: String, context: Context, path: String?) {
        if (path == null) {
            return
        }
        MediaScannerConnection.scanFile(
            context,
            arrayOf(path),
            null
        ) { scannedPath, uri ->
            LogUtils.i(tag, "onScanCompleted, path: $scannedPath, uri: $uri")
            if (uri != null) {
                context.contentResolver.notifyChange(uri, null)
            }
            context.contentResolver.notifyChange(
                MediaStore.Files.getContentUri(
                    "external"
                ), null
            )
        };
    }
}
