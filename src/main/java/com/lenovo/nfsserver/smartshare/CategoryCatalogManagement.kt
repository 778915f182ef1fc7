/*
 * Answers category-browsing requests from a remote peer by querying Android's MediaStore and
 * turning each row into a FileMetadata list, and decides which change notifications that peer
 * needs. A request (handleSmartShareMessage or getCategoryCatalog) maps a command or category code
 * to a content URI, a projection and a Bundle of SQL selection and sort arguments. It then pages
 * through the cursor with offset and limit, and hands the results to MetadataManager. Each request
 * records the viewed category and root-relative path in currentVisitCategory and currentVisitPath.
 * needToNotify later reads that shared state, together with recentDate, to decide whether a
 * changed item touches the current view. Folder requests also rescan the path and start a
 * FilesWatcher on it, which onDestroy releases.
 */
package com.lenovo.nfsserver.smartshare

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
import com.google.gson.Gson
import com.lenovo.nfsserver.Constants
import com.lenovo.nfsserver.IServerCallback
import com.lenovo.nfsserver.utils.FileMetadata
import com.lenovo.nfsserver.utils.LogUtils
import com.lenovo.nfsserver.utils.NFSProgUtils
import com.motorola.mobiledesktop.ObjectPair
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.nio.file.Paths
import java.util.concurrent.atomic.AtomicReference

/**
 * mContext supplies the content resolver and is shared with the FilesWatcher. deviceId is passed
 * to the watcher and otherwise only appears in log lines.
 */
class CategoryCatalogManagement(private val mContext: Context, val deviceId: String?) {
    val TAG = "CategoryCatalogManagement"
    /**
     * Cutoff in seconds since the epoch, written only when an ALL query builds its arguments. It
     * stays 0 until then, and needToNotify treats 0 as "no recent filter".
     */
    var recentDate = 0L
    /**
     * Thirty days in milliseconds: 30×24×3600×1000 = 2,592,000,000. This exceeds Int range, hence
     * the Long literal.
     */
    private val oneMonthDate = 30L * 24 * 3600 * 1000

    /**
     * Echoed as serviceId in every needToNotify payload. It starts at 168 and becomes 100 once
     * handleSmartShareMessage runs.
     */
    private var queryServiceId = 168
    /**
     * Root-relative path of the current view, e.g. "/DCIM" for rootPath + "/DCIM". needToNotify
     * compares changed item paths against it.
     */
    @Volatile
    var currentVisitPath = AtomicReference("")

    /**
     * Holds "<hashcode>-<category>", or empty before any request, in which case needToNotify
     * returns false at once. The hash prefix ties the value to this instance.
     */
    @Volatile
    var currentVisitCategory = AtomicReference("")
    /**
     * Nullable so onDestroy and the folder branches can use safe calls. startWatching is called
     * only for FOLDER requests.
     */
    private var filesWatcher: FilesWatcher? = FilesWatcher(mContext, deviceId)
    /**
     * Root-relative paths are made by dropping rootPath.length characters, both here and from
     * MediaStore paths. Those paths are therefore expected to begin with rootPath.
     */
    private val downloadPath: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
    private val rootPath: String = Environment.getExternalStorageDirectory().absolutePath
    /**
     * Computed once and reused as the prefix of every currentVisitCategory value and in each
     * comparison made by needToNotify.
     */
    private val hashcode = hashCode()

    /**
     * Request category codes. They differ from the FileMetadata type values (1 folder, 2 photo, 4
     * video, 8 audio, 16 document). ORIGIN is used only for the single-URI lookup in
     * getOriginDataByUri.
     */
    interface Category {
        companion object {
            const val ALL = 0
            const val DOCUMENT = 3

            const val FOLDER = 6
            const val PHOTO = 1
            const val VIDEO = 2
            const val AUDIO = 4

            const val DOWNLOAD = 5
            const val RECENT_ADDING = 7
            const val ORIGIN = 8
        }
    }

    /**
     * Fills items with one page of rows. When limit > 0, reading starts at row offset and stops
     * after limit accepted items; if offset ≥ row count, nothing is added. When limit ≤ 0, offset
     * is ignored and every row from the first is read. Rows that buildItemEntryWithType rejects do
     * not count toward limit. For example, with 50 rows, offset 20 and limit 10, reading starts at
     * row 20 and continues past row 29 if some rows were dropped. Exceptions are logged, not
     * rethrown, so items may hold a partial page.
     */
    suspend fun queryCategoryItems(
        category: Int,
        path: String?,
        offset: Int,
        limit: Int,
        items: ArrayList<FileMetadata>
    ) {
        val resolver = mContext.contentResolver
        val projection = getQueryProjection(category)
        val uri = getQueryUri(category)
        val extras = getQueryArgs(category, path)

        var cursor: Cursor? = null
        try {
            cursor = resolver.query(uri, projection, extras, null)
            if (cursor == null) {
                return
            }

            // With a positive limit and offset ≥ count, this skips the query body entirely,
            // including the metadata refresh.
            if (limit <= 0 || cursor.count > offset) {
                var hasData = false
                if (limit > 0 && cursor.count > offset) {
                    hasData = cursor.moveToPosition(offset)
                } else {
                    hasData = cursor.moveToFirst()
                }
                val index = getColumnIndex(cursor, category)
                var count = 0
                // Stops when the cursor runs out or when the count of accepted (non-null) items
                // reaches a positive limit.
                while (hasData && (limit <= 0 || (limit > 0 && count < limit))) {
                    val meta = buildItemEntryWithType(cursor, index, category)
                    if (meta != null) {
                        items.add(meta)
                        count++
                    }
                    hasData = cursor.moveToNext()
                }
                // refresh database
                MetadataManager.insertMetadataListAsync(items)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "queryCategoryItems, category: $category, exception occur", e)
        } finally {
            // Closing in finally releases the cursor on early return, success and exception alike.
            cursor?.close()
        }
    }

    /**
     * Synchronized and wrapped in runBlocking, so concurrent callers are serialised and each one
     * blocks its own thread until the query finishes. path is expected to be absolute and under
     * rootPath, because rootPath.length characters are cut from it to set currentVisitPath.
     */
    @Synchronized
    fun getCategoryCatalog(
        category: Int,
        offset: Int,
        limit: Int,
        path: String?,
        items: ArrayList<FileMetadata>
    ) {
        runBlocking {
            // Scanning and watching are started before the query runs.
            if (category == Category.FOLDER) {
                NFSProgUtils.scanPath(TAG, mContext, path)
                filesWatcher?.startWatching(path)
            }
            when (category) {
                // Codes 0–7 except 5 query path as given. Any other code, including ORIGIN (8),
                // changes no state and only logs.
                0, 1, 2, 3, 4, 6, 7 -> {
                    currentVisitCategory.set("$hashcode-$category")
                    // Example: rootPath "/storage/emulated/0" and path "/storage/emulated/0/Music"
                    // give currentVisitPath "/Music".
                    currentVisitPath.set(path?.substring(rootPath.length))
                    queryCategoryItems(category, path, offset, limit, items)
                }
                5 -> {
                    currentVisitCategory.set("$hashcode-$category")
                    // Asking for DOWNLOAD at the storage root browses downloadPath instead. With
                    // downloadPath = rootPath + "/Download", currentVisitPath becomes "/Download".
                    if (rootPath == path) {
                        currentVisitPath.set(downloadPath.substring(rootPath.length))
                        queryCategoryItems(category, downloadPath, offset, limit, items)
                    } else {
                        currentVisitPath.set(path?.substring(rootPath.length))
                        queryCategoryItems(category, path, offset, limit, items)
                    }
                }
                else -> {}
            }
            LogUtils.i(
                TAG,
                "deviceId: ${deviceId}, category: $category, offset: $offset, limit: $limit, path: $path, recentDate: $recentDate, currentVisitCategory: ${currentVisitCategory.get()}, currentVisitPath: ${currentVisitPath.get()}, query data size: ${items.size}"
            )
        }
    }

    /**
     * Treats the URI's last segment as the media id and reads it from MetadataManager, not from
     * MediaStore. For example, ".../external/file/42" gives "42". A null uri passes a null id on.
     */
    fun getMetaDataByUri(uri: Uri?): FileMetadata? {
        val mediaId = uri?.lastPathSegment
        return MetadataManager.queryMetadataById(mediaId)
    }

    /**
     * Queries the given URI directly with the ORIGIN projection, which includes MEDIA_TYPE, and
     * converts only the first row. It returns null for a null uri, a null or empty cursor, an
     * exception, or a row that buildItemEntryWithType rejects. ORIGIN is neither ALL nor DOWNLOAD,
     * so folder rows are kept with type 1.
     */
    fun getOriginDataByUri(uri: Uri?): FileMetadata? {
        if (uri == null) {
            return null
        }
        val resolver = mContext.contentResolver
        val projection = getQueryProjection(Category.ORIGIN)
        var cursor: Cursor? = null
        try {
            cursor = resolver.query(uri, projection, null, null)
            if (cursor == null) {
                LogUtils.e(TAG, "cursor is null, uri: $uri")
                return null
            }
            if (!cursor.moveToFirst()) {
                LogUtils.e(TAG, "cursor size: ${cursor.count}, uri: $uri")
                return null
            }
            val index = getColumnIndex(cursor, Category.ORIGIN)
            return buildItemEntryWithType(cursor, index, Category.ORIGIN)
        } catch (e: Exception) {
            LogUtils.e(TAG, "getOriginDataByUri, exception occur", e)
        } finally {
            cursor?.close()
        }

        return null
    }

    /**
     * Reads offset, limit, folderPath and requestId from the JSON msg. folderPath is relative to
     * rootPath, with "/" meaning the root. The JSONObject is built outside any try, so malformed
     * input throws to the caller and no response is sent. callback must be non-null, because the
     * reply is sent through callback!!.
     */
    suspend fun handleSmartShareMessage(
        cmd: Int,
        mSelfRealDeviceId: String?,
        msg: String?,
        deviceId: String?,
        callback: IServerCallback?
    ) {
        var category = Category.ALL
        var path = Environment.getExternalStorageDirectory().absolutePath
        var offset = 0
        var limit = 0
        var requestId = ""
        // From now on, notifications produced by needToNotify carry serviceId 100.
        queryServiceId = 100
        val request = JSONObject(msg)
        offset = request.optInt("offset", 0)
        limit = request.optInt("limit", 0)
        path = request.optString("folderPath", path)
        requestId = request.optString("requestId", "")

        // Example: "/" gives rootPath, and "/Music" gives rootPath + "/Music".
        val queryPath = if (path == "/") {
            rootPath
        } else {
            rootPath + path
        }
        // normalize() resolves "..", and Path.startsWith compares whole name elements rather than
        // characters. So "/../1" with rootPath "/storage/emulated/0" resolves to
        // "/storage/emulated/1" and is rejected.
        val isInsideRoot = Paths.get(queryPath).normalize().startsWith(Paths.get(rootPath).normalize())
        // Commands not listed leave category at ALL.
        when (cmd) {
            108 -> {
                category = Category.DOCUMENT
            }
            109 -> {
                category = Category.AUDIO
            }
            106 -> {
                category = Category.PHOTO
            }
            107 -> {
                category = Category.VIDEO
            }
            110 -> {
                category = Category.DOWNLOAD
            }
            103 -> {
                category = Category.FOLDER
            }
            104 -> {
                category = Category.RECENT_ADDING
            }
        }

        if (category == Category.FOLDER && isInsideRoot) {
            NFSProgUtils.scanPath(TAG, mContext, queryPath)
            filesWatcher?.startWatching(queryPath)
        }

        // Both values are stored even when the path is rejected. currentVisitPath keeps folderPath
        // exactly as sent, not normalised, because needToNotify compares it with root-relative
        // item paths.
        currentVisitCategory.set("$hashcode-$category")
        currentVisitPath.set(path)
        val data = ArrayList<FileMetadata>()
        if (isInsideRoot) {
            queryCategoryItems(category, queryPath, offset, limit, data)
        } else {
            // A rejected path still produces a response with empty items and errorCode 0.
            LogUtils.e(TAG, "folderPath outside of root, path: $path")
        }

        // Gson serialises the FileMetadata list to a JSON string, which is parsed back into a
        // JSONArray so it nests inside the org.json reply.
        val state = JSONObject()
        val gson = Gson()
        val json = gson.toJson(data)

        state.put("items", JSONArray(json))
        state.put("requestId", requestId)
        state.put("errorCode", 0)
        state.put("folderPath", path)
        state.put("deviceId", mSelfRealDeviceId)

        LogUtils.i(
            TAG,
            "deviceId: ${deviceId}, category: $category, offset: $offset, limit: $limit, path: $queryPath, recentDate: $recentDate, currentVisitCategory: ${currentVisitCategory.get()}, "
                    + "currentVisitPath: ${currentVisitPath.get()}, query data size: ${data.size}"
        )
        callback!!.onResponse(deviceId, 100, cmd, state.toString())
    }

    /**
     * Returns a pair of (notify?, payload), where the payload holds a "categories" array of tab
     * names and serviceId. An empty currentVisitCategory returns (false, null). The first block
     * covers ALL and RECENT_ADDING views, and FOLDER only for root items, because && binds tighter
     * than ||. The second chain adds the tab for the viewed category. Example: in a FOLDER view at
     * "/DCIM", a file "/DCIM/a.jpg" with parentPath "/DCIM" returns true with ["all"].
     */
    fun needToNotify(item: FileMetadata): ObjectPair {
        LogUtils.i(
            TAG,
            "deviceId: ${deviceId}, currentVisitCategory: ${currentVisitCategory.get()}, currentVisitPath: ${currentVisitPath.get()}, recentDate: $recentDate, item [$item]"
        )
        val categoryStr = currentVisitCategory.get()
        if (categoryStr.isEmpty()) {
            return ObjectPair(false, null)
        }
        var isNeedNotify = false
        val categories = JSONObject()
        val arr = JSONArray()

        // item types: 1 folder, 2 photo, 4 video, 8 audio, 16 document
        if (categoryStr == "$hashcode-${Category.ALL}" || categoryStr == "$hashcode-${Category.RECENT_ADDING}" || categoryStr == "$hashcode-${Category.FOLDER}" && item.parentPath == "/") {
            // Both photos and videos mark the "photos" tab.
            if (item.type == 2 || item.type == 4) {
                arr.put("photos")
                isNeedNotify = true
            }
            // "recent" requires an ALL query to have set recentDate. item.modifyDate is compared
            // with that seconds-based cutoff, and folders (type 1) are excluded.
            if (recentDate != 0L && item.modifyDate >= recentDate) {
                if (item.type != 1) {
                    arr.put("recent")
                    isNeedNotify = true
                }
            }
            if (item.parentPath == "/") {
                arr.put("all")
                isNeedNotify = true
            }
        }

        if (currentVisitCategory.get() == "$hashcode-${Category.PHOTO}") {
            if (item.type == 2) {
                arr.put("images")
                isNeedNotify = true
            }
        } else if (currentVisitCategory.get() == "$hashcode-${Category.VIDEO}") {
            if (item.type == 4) {
                arr.put("videos")
                isNeedNotify = true
            }
        } else if (currentVisitCategory.get() == "$hashcode-${Category.AUDIO}") {
            if (item.type == 8) {
                arr.put("audios")
                isNeedNotify = true
            }
        } else if (currentVisitCategory.get() == "$hashcode-${Category.DOCUMENT}") {
            if (item.type == 16) {
                arr.put("documents")
                isNeedNotify = true
            }
        } else if (currentVisitCategory.get() == "$hashcode-${Category.DOWNLOAD}") {
            if (item.type != 1) {
                // item.path is root-relative, so it is matched against downloadPath with the
                // rootPath prefix stripped, e.g. "/Download".
                if (item.path.startsWith(downloadPath.substring(rootPath.length))) {
                    arr.put("downloads")
                    isNeedNotify = true
                }
            }
        } else if (currentVisitCategory.get() == "$hashcode-${Category.FOLDER}") {
            // Root-level items were already handled by the first block, so skipping them here
            // keeps "all" from being added twice.
            if (item.parentPath != "/") {
                if (item.type == 1) {
                    // A folder matters if it is the viewed folder, an ancestor of it, or a direct
                    // child. Example: viewing "/DCIM/Camera", a change to folder "/DCIM" matches
                    // through the "/DCIM/" prefix.
                    if (currentVisitPath.get() == item.path || currentVisitPath.get()
                            .startsWith(item.path + File.separator) || currentVisitPath.get() == item.parentPath
                    ) {
                        isNeedNotify = true
                    }
                }
                // A non-folder matters only when it sits directly in the viewed folder.
                if (item.type != 1 && currentVisitPath.get() == item.parentPath) {
                    isNeedNotify = true
                }
                if (isNeedNotify) {
                    arr.put("all")
                }
            }
        }

        categories.put("categories", arr)
        categories.put("serviceId", queryServiceId)
        return ObjectPair(isNeedNotify, categories)
    }

    fun onDestroy() {
        filesWatcher?.destroy()
    }

    /**
     * Builds one FileMetadata from the cursor's current row, or returns null to drop the row. Null
     * id, path or name columns become the string "null".
     */
    @SuppressLint("Range")
    private fun buildItemEntryWithType(
        cursor: Cursor,
        columnIndex: ColumnIndex,
        category: Int
    ): FileMetadata? {
        val id = cursor.getString(columnIndex.idIndex) ?: "null"
        val path = cursor.getString(columnIndex.pathIndex) ?: "null"
        val name = cursor.getString(columnIndex.nameIndex) ?: "null"
        var fileSize = cursor.getLong(columnIndex.sizeIndex)
        var modifyDate = cursor.getLong(columnIndex.modifyDateIndex)

        /* Determine file type eg:folder, image, audio ...
         * 0 other, 1 folder, 2 photo, 4 video, 8 audio, 16 document */
        val type: Int? = when (category) {
            Category.PHOTO -> 2
            Category.VIDEO -> 4
            Category.AUDIO -> 8
            Category.DOCUMENT -> 16
            else -> {
                val mediaType = cursor.getInt(columnIndex.mediaTypeIndex)
                when (mediaType) {
                    MEDIA_TYPE_VIDEO -> 4
                    MEDIA_TYPE_AUDIO -> 8
                    MEDIA_TYPE_IMAGE -> 2
                    MEDIA_TYPE_DOCUMENT -> 16
                    else -> {
                        val mimeType = cursor.getString(columnIndex.mimeTypeIndex)
                        if (mimeType != null) {
                            if (mimeType == "vnd.android.document/directory") {
                                1
                            } else if (NFSProgUtils.isDocumentMimeType(mimeType)) {
                                16
                            } else {
                                0
                            }
                        } else {
                            val file = File(path)
                            if (!file.exists()) {
                                null
                            } else {
                                if (file.isDirectory) {
                                    1
                                } else {
                                    0
                                }
                            }
                        }
                    }
                }

            }
        }
        if (type == null) {
            return null
        }
        // The ALL and DOWNLOAD views list files only, so folder rows are dropped here.
        if (category == Category.ALL || category == Category.DOWNLOAD) {
            if (type == 1) {
                return null
            }
        }

        // Example: "/storage/emulated/0/DCIM/a.jpg" gives path "/DCIM/a.jpg" and parentPath
        // "/DCIM". "/storage/emulated/0/a.txt" gives an empty prefix, which becomes "/".
        // createdDate reuses the modification time because no creation column is read.
        val item = FileMetadata(
            fileId = id,
            path = path.substring(rootPath.length),
            parentPath = path.substring(rootPath.length).substring(
                0,
                path.substring(rootPath.length).lastIndexOf(File.separator)
            ).let {
                if (it.isEmpty()) {
                    "/"
                } else {
                    it
                }
            },
            name = name,
            fileSize = fileSize,
            createdDate = modifyDate,
            modifyDate = modifyDate,
            type = type,
            isLive = 0,
            iCloud = 0
        )
        return item
    }

    /**
     * Looks up each column by name, yielding -1 for any column not in the projection. MEDIA_TYPE
     * is looked up for exactly the same five categories that getQueryProjection adds it for, so
     * the two lists must change together.
     */
    private fun getColumnIndex(cursor: Cursor, category: Int): ColumnIndex {
        val index = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
        val dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
        val displayNameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
        val sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
        val dateModifyIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)
        val mimeTypeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
        val columnIndex = ColumnIndex(
            idIndex = index,
            pathIndex = dataIndex,
            nameIndex = displayNameIndex,
            sizeIndex = sizeIndex,
            modifyDateIndex = dateModifyIndex,
            mimeTypeIndex = mimeTypeIndex
        )
        if (category == Category.ALL || category == Category.DOWNLOAD || category == Category.FOLDER
            || category == Category.RECENT_ADDING || category == Category.ORIGIN
        ) {
            columnIndex.mediaTypeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)
        }
        return columnIndex
    }

    /**
     * Builds ContentResolver query arguments. FOLDER sorts by MIME type and then name, ascending;
     * every other category sorts newest first by DATE_MODIFIED. The selection always limits rows
     * to paths under rootPath, drops excluded folders and hidden entries, then adds one
     * category-specific clause. Each "?" takes the next entry of selectionArgs, so clauses and
     * arguments must be appended in the same order.
     */
    private fun getQueryArgs(category: Int, path: String?): Bundle? {
        val queryArgs = Bundle()
        if (category == Category.FOLDER) {
            queryArgs.putStringArray(
                ContentResolver.QUERY_ARG_SORT_COLUMNS,
                arrayOf(
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DISPLAY_NAME
                )
            )
            queryArgs.putInt(
                ContentResolver.QUERY_ARG_SORT_DIRECTION,
                ContentResolver.QUERY_SORT_DIRECTION_ASCENDING
            )
        } else {
            queryArgs.putInt(
                ContentResolver.QUERY_ARG_SORT_DIRECTION,
                ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
            )
            queryArgs.putStringArray(
                ContentResolver.QUERY_ARG_SORT_COLUMNS,
                arrayOf(MediaStore.Files.FileColumns.DATE_MODIFIED)
            )
        }

        val selection = StringBuilder()
        val selectionArgs = mutableListOf<String>()
        selection.append(MediaStore.Files.FileColumns.DATA + " LIKE ?")
        selectionArgs.add("$rootPath/%")

        // Each excluded folder adds two NOT LIKE clauses: one for its contents and one for the
        // folder row itself. For "X", the args are rootPath/X/% and rootPath/X.
        for (name in Constants.SMART_SHARE_EXCLUDE_FOLDER) {
            if (selectionArgs.isEmpty()) {
                selection.append(
                    MediaStore.MediaColumns.DATA
                            + " NOT LIKE ?"
                )
                selectionArgs.add("$rootPath/$name/%")
            } else {
                selection.append(
                    " AND " + MediaStore.MediaColumns.DATA
                            + " NOT LIKE ?"
                )
                selectionArgs.add("$rootPath/$name/%")
            }
            selection.append(" AND ${MediaStore.MediaColumns.DATA} NOT LIKE ?")
            selectionArgs.add("$rootPath/$name")
        }
        // These clauses hide entries whose name starts with ".", whose relative path contains
        // "/.", or whose relative path starts with ".".
        selection.append(
            " AND " + MediaStore.MediaColumns.DISPLAY_NAME
                    + " NOT LIKE ?" + " AND " + MediaStore.MediaColumns.RELATIVE_PATH
                    + " NOT LIKE ?" + " AND " + MediaStore.MediaColumns.RELATIVE_PATH
                    + " NOT LIKE ?"
        )
        selectionArgs.add(".%")
        selectionArgs.add("%/.%")
        selectionArgs.add(".%")

        when (category) {
            Category.ALL -> {
                // Dividing by 1000 gives seconds, the unit MediaStore uses for DATE_MODIFIED.
                // Example: 5,000,000,000 ms gives (5,000,000,000 − 2,592,000,000) / 1000 =
                // 2,408,000. This is also the value needToNotify uses for "recent".
                recentDate = (System.currentTimeMillis() - oneMonthDate) / 1000
                selection.append(" AND ${MediaStore.Files.FileColumns.DATE_MODIFIED} >= ? AND ${MediaStore.Files.FileColumns.MIME_TYPE} NOT LIKE ?")
                selectionArgs.add(recentDate.toString())
                selectionArgs.add("null")
            }
            Category.DOWNLOAD -> {
                selection.append(" AND ${MediaStore.Files.FileColumns.DATA} like ? AND ${MediaStore.Files.FileColumns.MIME_TYPE} NOT LIKE ?")
                selectionArgs.add("$downloadPath/%")
                selectionArgs.add("null")
            }
            // Keeps only direct children of path: rows under path/ but not under path/<child>/.
            // Example: for rootPath + "/DCIM", ".../DCIM/Camera" and ".../DCIM/a.jpg" match, while
            // ".../DCIM/Camera/b.jpg" does not. ESCAPE '\' lets escapeLike's output match
            // literally.
            Category.FOLDER -> {
                selection.append(" AND ${MediaStore.Files.FileColumns.DATA} like ? ESCAPE '\\' AND ${MediaStore.Files.FileColumns.DATA} NOT LIKE ? ESCAPE '\\'")
                selectionArgs.add("${escapeLike(path)}/%")
                selectionArgs.add("%${escapeLike(path)}/%/%")
            }
            Category.DOCUMENT -> {
                selection.append(" AND ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? ")
                selectionArgs.add("$MEDIA_TYPE_DOCUMENT")
            }
            // Images and videos, with no date bound; the descending DATE_MODIFIED sort puts the
            // newest first. PHOTO, VIDEO and AUDIO need no clause because their URI already
            // selects the table.
            Category.RECENT_ADDING -> {
                selection.append(" AND (${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?)")
                selectionArgs.add("$MEDIA_TYPE_IMAGE")
                selectionArgs.add("$MEDIA_TYPE_VIDEO")
            }
        }

        if (selection.isNotEmpty()) {
            queryArgs.putString(
                ContentResolver.QUERY_ARG_SQL_SELECTION,
                selection.toString()
            )
        }

        if (selectionArgs.isNotEmpty()) {
            queryArgs.putStringArray(
                ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                selectionArgs.toTypedArray<String>()
            )
        }
        return queryArgs
    }

    /**
     * Backslashes are doubled first so the escapes then added before % and _ are not doubled
     * again. For example, "a_b%" becomes "a\_b\%". A null value becomes "null" through toString.
     */
    private fun escapeLike(value: String?): String =
        value.toString().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")

    /**
     * Six columns common to every query. MEDIA_TYPE is added only for categories read from the
     * generic Files table whose type is not fixed by the category.
     */
    private fun getQueryProjection(category: Int): Array<String> {
        val projection = arrayListOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE
        )

        if (category == Category.ALL || category == Category.DOWNLOAD || category == Category.FOLDER
            || category == Category.RECENT_ADDING || category == Category.ORIGIN
        ) {
            projection.add(MediaStore.Files.FileColumns.MEDIA_TYPE)
        }

        return projection.toTypedArray<String>()
    }

    /**
     * PHOTO, VIDEO and AUDIO use their own typed tables. Every other category, DOCUMENT included,
     * queries the external Files table.
     */
    private fun getQueryUri(category: Int): Uri {
        val uri = when (category) {
            Category.PHOTO -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            Category.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            Category.AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> {
                MediaStore.Files.getContentUri("external")
            }
        }
        return uri
    }

    /**
     * Column positions for one cursor, where -1 means the column is absent from the projection.
     * mediaTypeIndex is a var so getColumnIndex can set it after construction.
     */
    data class ColumnIndex(
        var idIndex: Int,
        var pathIndex: Int,
        var nameIndex: Int,
        var sizeIndex: Int,
        var modifyDateIndex: Int,
        var mimeTypeIndex: Int,
        var mediaTypeIndex: Int
    ) {
        /**
         * Lets callers name only the indices they have; any omitted index becomes defVal, which
         * defaults to -1. getColumnIndex uses this form without mediaTypeIndex.
         */
        constructor(
            idIndex: Int? = null, pathIndex: Int? = null, nameIndex: Int? = null,
            sizeIndex: Int? = null, modifyDateIndex: Int? = null,
            mimeTypeIndex: Int? = null, mediaTypeIndex: Int? = null, defVal: Int = -1
        ) : this(
            idIndex = idIndex ?: defVal,
            pathIndex = pathIndex ?: defVal,
            nameIndex = nameIndex ?: defVal,
            sizeIndex = sizeIndex ?: defVal,
            modifyDateIndex = modifyDateIndex ?: defVal,
            mimeTypeIndex = mimeTypeIndex ?: defVal,
            mediaTypeIndex = mediaTypeIndex ?: defVal
        )
    }
}
