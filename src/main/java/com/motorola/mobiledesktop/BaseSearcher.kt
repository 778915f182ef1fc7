package com.motorola.mobiledesktop

import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

/**
 * Parent of the file searchers (LuceneFileSearcher): holds the application context and the
 * index entry points each searcher implements. Logs under "BaseFileSearcher" when debugEnabled.
 */
abstract class BaseSearcher(@JvmField val context: Context) {
    companion object {
        /** Debug logging on every build but "user". */
        @JvmField
        val debugEnabled: Boolean = Build.TYPE != "user"

        private val COMPRESSED_MIME_TYPES = arrayOf(
            "application/zip", "application/x-rar-compressed", "application/vnd.rar",
            "application/x-7z-compressed", "application/x-tar", "application/gzip",
            "application/x-gzip", "application/x-bzip2"
        )

        /**
         * Files of the media store volume [volumeName] whose name contains [query] (all names when
         * blank), narrowed to [fileType]. RECENT_FILES lists the newest first, ALL by name.
         */
        @JvmStatic
        fun queryVolume(
            searcher: BaseSearcher,
            query: String,
            scope: SearchScope,
            fileType: FileType2,
            volumeName: String
        ): List<Document2> {
            val selection = ArrayList<String>()
            val args = ArrayList<String>()
            if (query.isNotBlank()) {
                selection.add("${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?")
                args.add("%" + query.trim() + "%")
            }
            val mediaType = when (fileType) {
                FileType2.IMAGE -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                FileType2.VIDEO -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                FileType2.AUDIO -> MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                FileType2.DOCUMENT -> MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT
                else -> -1
            }
            if (mediaType >= 0) {
                selection.add("${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?")
                args.add(mediaType.toString())
            }
            if (fileType == FileType2.COMPRESSED) {
                selection.add("${MediaStore.MediaColumns.MIME_TYPE} IN (" +
                    COMPRESSED_MIME_TYPES.joinToString(",") { "?" } + ")")
                args.addAll(COMPRESSED_MIME_TYPES)
            }
            if (fileType == FileType2.DOWNLOAD) {
                selection.add("${MediaStore.MediaColumns.RELATIVE_PATH} LIKE ?")
                args.add(Environment.DIRECTORY_DOWNLOADS + "/%")
            }
            val sortOrder = if (scope == SearchScope.RECENT_FILES) {
                "${MediaStore.MediaColumns.DATE_MODIFIED} DESC"
            } else {
                "${MediaStore.MediaColumns.DISPLAY_NAME} ASC"
            }
            val projection = arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.MEDIA_TYPE
            )
            val contentUri = MediaStore.Files.getContentUri(volumeName)
            val documents = ArrayList<Document2>()
            searcher.context.contentResolver.query(
                contentUri, projection,
                if (selection.isEmpty()) null else selection.joinToString(" AND "),
                if (args.isEmpty()) null else args.toTypedArray(),
                sortOrder
            )?.use { cursor ->
                val indexId = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val indexName = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                val indexData = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                val indexSize = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                val indexModified = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)
                val indexMime = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
                val indexMediaType = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
                while (cursor.moveToNext()) {
                    val name = cursor.getString(indexName)
                    val path = cursor.getString(indexData)
                    // Rows lacking a name or path cannot form a Document2 and are skipped.
                    if (name.isNullOrEmpty() || path.isNullOrEmpty()) continue
                    val type = typeOf(path, cursor.getInt(indexMediaType), cursor.getString(indexMime))
                    val uri = ContentUris.withAppendedId(contentUri, cursor.getLong(indexId)).toString()
                    // DATE_MODIFIED is in seconds.
                    documents.add(Document2(name, path, cursor.getLong(indexModified) * 1000L,
                        cursor.getLong(indexSize), type, uri))
                }
            }
            if (debugEnabled) {
                Log.d("BaseFileSearcher", "queryVolume volume: $volumeName, scope: $scope, " +
                    "fileType: $fileType, query: $query, count: ${documents.size}")
            }
            return documents
        }

        private fun typeOf(path: String, mediaType: Int, mimeType: String?): FileType3 = when {
            // The media store keeps folders as rows with no mime type.
            mimeType == null && java.io.File(path).isDirectory -> FileType3.DIRECTORY
            mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> FileType3.IMAGE
            mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> FileType3.VIDEO
            mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO -> FileType3.AUDIO
            mimeType != null && mimeType in COMPRESSED_MIME_TYPES -> FileType3.COMPRESSED
            mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT -> FileType3.DOCUMENT
            else -> FileType3.UNKNOWN
        }
    }

    /** Adds the file at [query] (a path) to the index. */
    abstract suspend fun searchIndex(query: String): Any?

    /** Drops the index entry of the file at [query] (a path). */
    abstract suspend fun prepareIndex(query: String): Any?

    /** Re-indexes the file at [query] (a path): drops its old entry, then adds it. */
    abstract suspend fun searchFile(query: String): Any?
}
