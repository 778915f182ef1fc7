/*
 * Exposes NFS mounts through Android's documents provider API: a virtual root "/" lists the
 * mounts, or the hosts grouped from them, and deeper ids of the form "host:/path" resolve to
 * Nfs3File objects. Listing, metadata and content reads go through NFSFileOperator calls, most
 * with a 10000 ms timeout. The create, delete, rename, open and query entry points hand their work
 * to a companion *Body function on another thread and wait at most 10 s. Most failures are logged
 * and turned into an empty cursor, an empty string or null. Child listings are cached per parent
 * for 500 ms, and new files are remembered for 2 s so a follow-up queryDocument can answer before
 * the server shows them. Every change calls flash, which notifies the parent URI that listing
 * cursors are registered on.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.Handler
import android.os.HandlerThread
import android.os.OperationCanceledException
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.ProxyFileDescriptorCallback
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.DocumentsProvider
import android.util.Log
import android.webkit.MimeTypeMap

import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.StringUtils
import com.lenovo.nfsclient.DeviceType

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.Paths
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Instance state is the per-parent listing cache and the last delete time. The creation cache, the
 * display style and the coroutine scope live in the companion, so every instance of the provider
 * in the process shares them.
 */
class SelectFileProvider : DocumentsProvider() {

    private val tag = SelectFileProvider::class.java.simpleName


    /**
     * Remembers a file just created through createWithPath: the name the server returned, the
     * creation time in milliseconds and a size that starts at 0. This lets includeFile build a row
     * without asking the server.
     */
    data class CreateFileCache(val name: String, val createTime: Long, var size: Long)

    /**
     * A snapshot of a child listing, kept with the time it was taken and the projection it was
     * built for. A later query reuses it only when its projection matches exactly.
     */
    class TempCursor(val cursor: MatrixCursor, val updateTime: Long, val projection: Array<out String>?)

    /**
     * Keyed by parent document id and written at the end of every queryChildDocumentsBody. Stale
     * entries are dropped all at once by clearCusorMap.
     */
    private var tempCursorMap: HashMap<String, TempCursor> = HashMap()

    private lateinit var mStorageManager: StorageManager
    private lateinit var mHandler: Handler

    /**
     * Created on first use, so the provider's context must be attached by then; the non-null
     * assertion throws otherwise.
     */
    private val storageManager: StorageManager by lazy {
        obtainStorageManager()
    }

    private fun obtainStorageManager(): StorageManager {
        return context!!.getSystemService(Context.STORAGE_SERVICE) as StorageManager
    }

    /**
     * Handler whose looper runs the proxy file descriptor callbacks opened in openDocumentBody. It
     * owns its own HandlerThread, which shutdown stops.
     */
    private val fileHandler: Handler by lazy {
        obtainFileHandler()
    }

    private fun obtainFileHandler(): Handler {
        val thread = HandlerThread(javaClass.simpleName)
        thread.start()
        return Handler(thread.looper)
    }

    /**
     * Closes every cached cursor before emptying the map, so a cursor earlier handed out straight
     * from the cache is closed as well.
     */
    private fun clearCusorMap(cursorMap: HashMap<String, TempCursor>) {
        for (it in cursorMap.values) {
            it.cursor.close()
        }
        cursorMap.clear()
    }

    /**
     * Builds an independent copy so the cached cursor and the one returned to the caller can be
     * moved and closed separately. Every value is read with getString, so numeric columns are held
     * in the copy as their string form, and null cells stay null.
     */
    private fun copyMatrixCursor(originalCursor: MatrixCursor): MatrixCursor {
        val columnNames = originalCursor.columnNames // 获取原始Cursor的列名

        val copiedCursor = MatrixCursor(columnNames)

        // Without this rewind, the first moveToNext would start wherever the caller left the
        // cursor and rows would be skipped.
        originalCursor.moveToPosition(-1) // 将游标移回起始位置

        while (originalCursor.moveToNext()) {
            val values = arrayOfNulls<Any?>(originalCursor.columnCount)
            for (i in 0 until originalCursor.columnCount) {
                values[i] = originalCursor.getString(i) // 复制每个字段的值
            }
            copiedCursor.addRow(values)
        }

        return copiedCursor
    }

    companion object {
        const val NFS3_SUCCESS = 0
        const val NFS3_ERROR = 1
        const val THUMBNAIL_SUFFIX = ".suffix_thm"
        const val THUMBNAIL_MODE = "thumbnail"
        const val IOS_SNAPSHOT_FILE_MODE_R = "ios_zero_file_r"
        const val IOS_SNAPSHOT_FILE_SUFFIX = ".ios_snapshot_img"

        const val AUTHORITY = "com.lenovo.nfsclientlib.authorities"
        const val ROOT_DOCUMENT_ID ="/"
        const val ERROR_DOCUMENT_ID ="////"
        private const val COLUMN_MEDIA_FILE_ID = "file_id"
        const val NFS3ERR_THUMBNAIL_CONFLICT = 101
        const val COLUMN_MEDIA_CLOUD_PHOTO = "cloud_photo"        // 云相册照片
        const val COLUMN_MEDIA_LIVE_PHOTO = "live_photo"  //实况照片
        const val COLUMN_MEDIA_SNAPSHOT_PHOTO = "snapshot_photo"

        const val  RECENTS_CATEGORY = 0;  // 最近列表
        const val  IMAGE_CATEGORY = 1;  // 照片列表
        const val  VIDEO_CATEGORY = 2;  // 视频列表
        const val  DOCUMENTS_CATEGORY = 3;  // 文档列表
        const val  AUDIO_CATEGORY = 4;  // 音频列表
        const val  DOWNLOADS_CATEGORY = 5;  // 下载列表

        const val PREFERENCE_NAME_MOBILE_DESKTOP = "mobile_desktop"
        const val PREFERENCE_KEY_TEST_SHAREHUB_DISK_CACHE = "test_sharehub_disk_cache"

        /**
         * SupervisorJob keeps one failed background lookup from cancelling the scope for later
         * launches. The work runs on the IO dispatcher.
         */
        val crScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        // The default columns to return information about a root if no specific
        // columns are requested in a query.
        private val DEFAULT_ROOT_PROJECTION = arrayOf(
            DocumentsContract.Root.COLUMN_ROOT_ID,
            DocumentsContract.Root.COLUMN_MIME_TYPES,
            DocumentsContract.Root.COLUMN_DOCUMENT_ID,
            DocumentsContract.Root.COLUMN_TITLE,
            DocumentsContract.Root.COLUMN_SUMMARY,
            DocumentsContract.Root.COLUMN_FLAGS,
            DocumentsContract.Root.COLUMN_ICON,
            DocumentsContract.Root.COLUMN_AVAILABLE_BYTES,
        )

        // The default columns to return information about a document if no specific
        // columns are requested in a query.
        val DEFAULT_DOCUMENT_PROJECTION = arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_FLAGS,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_SIZE,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED,
        )

        val DEFAULT_CATEGORY_PROJECTION = arrayOf<String>(
            COLUMN_MEDIA_FILE_ID,
            "_data",
            DocumentsContract.Document.COLUMN_LAST_MODIFIED,
            "date_added",
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_SIZE,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            "thumbnail",
            COLUMN_MEDIA_LIVE_PHOTO,
            COLUMN_MEDIA_CLOUD_PHOTO,
            COLUMN_MEDIA_SNAPSHOT_PHOTO,
        )

        /**
         * Picks the root layout. STYLE_ROOT lists every mount as its own entry; STYLE_DEVICE
         * groups mounts under one entry per host. It is read by queryRoots,
         * queryChildDocumentsBody and includeRoot2.
         */
        var showStyle = NFSHelper.ShowStyle.STYLE_ROOT
        private const val MIN_QUERY_INTERVAL = 500 // 重复查询间隔阈值
        /**
         * Used twice. A created file is served from createFileMap for this many milliseconds, and
         * the listing cache is bypassed for this long after a delete.
         */
        private const val TIME_2000 = 2000

        /**
         * Keyed by the requested id (parent plus display name), not by the final id built from the
         * server's name. createDocumentBody writes it; queryDocumentBody and includeFile read it.
         */
        val createFileMap = HashMap<String, CreateFileCache>()

        @JvmStatic
        private fun requireSingleNameComponent(displayName: String) {
            if (displayName.contains('/') || displayName == "." || displayName == "..") {
                throw IllegalArgumentException("invalid display name: $displayName")
            }
        }

        /**
         * Creates a directory or file under the parent id and returns the id of what was made.
         * Example: parent "host:/share/docs" and name "a.txt" give "host:/share/docs/a.txt".
         * Errors are only logged and the parent is always notified, so the joined id can be
         * returned even when nothing was created.
         */
        @JvmStatic
        fun createDocumentBody(
            string: String,
            mimeType: String?,
            displayName: String,
            selectFileProvider: SelectFileProvider
        ): String {
            requireSingleNameComponent(displayName)
            // Paths.get joins with "/", so the new id keeps its parent's "host:/path" form.
            val documentId = Paths.get(string, displayName).toString()
            var mDocumentId = documentId
            val isDirectory = (mimeType == DocumentsContract.Document.MIME_TYPE_DIR)
            if (isDirectory) {  //创建目录
                // Directories are never created directly under the virtual root; the id is still
                // returned and the root notified.
                if (!selectFileProvider.isRoot(string)) {
                    val directory = selectFileProvider.getFileByDocumentId(documentId)
                    try {
                        // Creates only when absent, so an existing directory of the same name is
                        // reused rather than renamed.
                        if (!NFSFileOperator.getFileExistWithTimeout(directory, 10000)) { // 文件不存在，创建
                            NFSFileOperator.mkdirWithTimeout(directory, 10000)
                        }
                    } catch (e: Throwable) {
                        val tag = selectFileProvider.tag
                        LogUtils.e(
                            tag,
                            "createDocument error! ${directory?.absolutePath}",
                            e)
                    }
                }
            } else {    // 创建文件
                var processed = false
                // Servers at or above createWithPathVersion create the file in one call and may
                // choose a different name. Older servers, or a failed attempt, fall through to the
                // check-then-create path below.
                if (NFSHelper.getInstance().getNfsVersion(documentId) >= Nfs3File.createWithPathVersion) {
                    val tag = selectFileProvider.tag
                    LogUtils.i(tag, "createWithPath $documentId")
                    val file = NFSHelper.getInstance().getSimpleFileByDocumentId(documentId)
                    try {
                        // Strips the "host:" prefix. For "host:/share/docs/a.txt", indexOf(":") is
                        // 4, so "/share/docs/a.txt" is sent. With no colon, indexOf gives -1 and
                        // the whole id is sent.
                        val docIndex = documentId.indexOf(":") + 1
                        val ret = file!!.createWithPath(documentId.substring(docIndex))
                        if (ret.state == 0) {
                            // Keeps the parent part with its trailing slash and swaps in the
                            // server-chosen name, e.g. "host:/share/docs/" + "a(1).txt".
                            mDocumentId = documentId.substring(0, documentId.lastIndexOf("/") + 1) + ret.name
                            // Warms the lookup for the requested id off this thread; its result is
                            // not used here.
                            crScope.launch {
                                NFSHelper.getInstance().getFileByDocumentIdSafe(documentId)
                            }
                            // Lets queryDocumentBody answer for this id for 2000 ms without a
                            // server round trip, while the new file may not yet be visible there.
                            createFileMap[documentId] =
                                CreateFileCache(ret.name, System.currentTimeMillis(), 0)
                            processed = true
                        }
                    } catch (e: Throwable) {
                        val tag = selectFileProvider.tag
                        LogUtils.e(
                            tag,
                            "createDocument error! ${file?.absolutePath}",
                            e)
                    }
                }
                // Also reached when createWithPath returned a non-zero state or threw.
                if (!processed) {
                    val tag = selectFileProvider.tag
                    LogUtils.i(tag, "create old way: $documentId")
                    val file = selectFileProvider.getFileByDocumentId(documentId)
                    try {
                        // When the name is taken, StringUtils.getCopyFileName derives another name
                        // in the same parent and that file is created instead. The returned id
                        // then points at the copy.
                        if (NFSFileOperator.getFileExistWithTimeout(file, 10000)) { // 文件已经存在，修改文件名
                            val copyFileName = if (file != null) {
                                StringUtils.getCopyFileName(string, file.name)
                            } else {
                                null
                            }
                            mDocumentId = Paths.get(string, copyFileName).toString()
                            NFSFileOperator.createNewFileWithTimeout(
                                selectFileProvider.getFileByDocumentId(mDocumentId),
                                10000)
                        } else { // 文件不存在，创建
                            NFSFileOperator.createNewFileWithTimeout(file, 10000)
                        }
                    } catch (e: Throwable) {
                        val tag = selectFileProvider.tag
                        LogUtils.e(
                            tag,
                            "createDocument error! ${file?.absolutePath}",
                            e)
                    }
                }
            }
            // Notifies the parent folder, e.g. "host:/share/docs". substringBeforeLast returns the
            // whole id when it contains no slash.
            selectFileProvider.flash(documentId.substringBeforeLast("/", documentId))
            return mDocumentId
        }

        /**
         * Renames within the same parent and returns the new path, built from the parent's
         * absolutePath and not rebuilt into "host:" form. A file that cannot be resolved raises
         * IOException, which renameDocument turns into null.
         */
        @JvmStatic
        fun renameDocumentBody(
            selectFileProvider: SelectFileProvider,
            documentId: String,
            displayName: String
        ): String {
            requireSingleNameComponent(displayName)
            val file: Nfs3File? = selectFileProvider.getFileByDocumentId(documentId)
            if (file == null) {
                throw IOException("file is null, rename failed!")
            }
            val srcParentDir: Nfs3File? = file.parentFile
            val targetFilePath = Paths.get(srcParentDir?.absolutePath, displayName).toString()

            var dstFile: Nfs3File? = null
            // Finds the mount whose server URI starts the id (case-sensitive). It then makes the
            // target relative to that mount by cutting off the mount's absolute path: mount path
            // "/share" (length 6) and target "/share/docs/b.txt" give "/docs/b.txt". With no
            // match, dstFile stays null and is passed on as is.
            for (i in NFSHelper.nfsInstanceMap) {
                val deviceUri: String = NFSHelper.getInstance().getServerUriBy(i.key)
                if (documentId.indexOf(deviceUri, 0, false) != 0) continue
                val parent: String = targetFilePath.substring(i.value.get_absolutePath().length)
                dstFile = Nfs3File(i.value, parent)
                break
            }

            NFSFileOperator.fileRenameToWithTimeout(file, dstFile, 10000)

            // Notifies the old parent; since the rename stays in that folder, the new name appears
            // there too.
            selectFileProvider.flash(documentId.substringBeforeLast("/", documentId))

            return targetFilePath
        }

        /**
         * Deletes only an existing file. A successful delete sets lastDeleteORMoveORCopyTime,
         * which makes queryChildDocuments bypass its 500 ms cache for the next 2000 ms. A missing
         * file or an error is logged, never thrown.
         */
        @JvmStatic
        private fun deleteDocumentBody(
            selectFileProvider: SelectFileProvider,
            documentId: String
        ) {
            val file = selectFileProvider.getFileByDocumentId(documentId)
            try {
                if (NFSFileOperator.getFileExistWithTimeout(file, 10000)) {
                    NFSFileOperator.deleteFileWithTimeout(file, 10000)
                    selectFileProvider.lastDeleteORMoveORCopyTime = System.currentTimeMillis()
                    selectFileProvider.flash(documentId.substringBeforeLast("/", documentId))
                } else {
                    val tag = selectFileProvider.tag
                    LogUtils.e(tag, "deleteDocument: documentId=$documentId failed! not exists.")
                }
            } catch (e: Throwable) {
                val tag = selectFileProvider.tag
                LogUtils.e(
                    tag,
                    "deleteDocument error! ${file?.absolutePath}  $e")
            }
        }

        /**
         * Fills the cursor according to which of four levels the parent id is at. It then caches a
         * copy of the result and registers the cursor for change notifications on the parent URI.
         */
        @JvmStatic
        fun queryChildDocumentsBody(
            selectFileProvider: SelectFileProvider,
            parentDocumentId: String,
            cursor: MatrixCursor,
            projection: Array<out String>?
        ): MatrixCursor {
            // The order of tests matters: "/" contains no colon, so isDeviceRoot would also accept
            // it if isRoot were not checked first.
            if (selectFileProvider.isRoot(parentDocumentId)) {
                runBlocking {
                    // Rebuilt from scratch on every root listing. The device-level branch below
                    // reads it, so in STYLE_DEVICE opening a host depends on a root listing having
                    // filled it.
                    NFSHelper.nfsDeviceMap.clear()

                    for (i in NFSHelper.nfsInstanceMap) {
                        val deviceUriFull: String = NFSHelper.getInstance().getServerUriBy(i.key)

                        LogUtils.d(selectFileProvider.tag, "root: $deviceUriFull")
                        LogUtils.d(
                            selectFileProvider.tag,
                            "showStyle: $showStyle , selfIP: ${NFSHelper.selfDeviceIP}")
                        if ((deviceUriFull.startsWith(NFSHelper.selfDeviceIP))
                            || (deviceUriFull.startsWith("0.0.0.0"))
                        ) {  /*! 屏蔽本机IP */
                            LogUtils.d(
                                selectFileProvider.tag,
                                "skip show self mounted dir : $deviceUriFull")
                            continue
                        }
                        if (showStyle == NFSHelper.ShowStyle.STYLE_DEVICE) {
                            val deviceUriParas = deviceUriFull.split(":")
                            if (deviceUriParas.isNotEmpty()) {
                                if (NFSHelper.nfsDeviceMap.containsKey(deviceUriParas[0])) {
                                    (NFSHelper.nfsDeviceMap[deviceUriParas[0]] as MutableSet<String>)
                                        .add(deviceUriParas[1])
                                } else {
                                    val set = LinkedHashSet<String>()
                                    set.add(deviceUriParas[1])
                                    NFSHelper.nfsDeviceMap[deviceUriParas[0]] = set
                                    selectFileProvider.includeRoot2(
                                        cursor,
                                        deviceUriParas[0])
                                }
                            }
                        } else {
                            selectFileProvider.includeRoot2(cursor, deviceUriFull)
                        }
                    }
                }
            } else {
                if (selectFileProvider.isDeviceRoot(parentDocumentId)) {
                    runBlocking {
                        val set = NFSHelper.nfsDeviceMap[parentDocumentId]
                        set?.forEach {
                            selectFileProvider.includeRoot2(
                                cursor,
                                "$parentDocumentId:$it",
                                true
                            )
                        }
                    }
                } else if (selectFileProvider.isSecondRoot(parentDocumentId)) {
                    // show files at root dir of device
                    runBlocking {
                        // Here the id equals a mount's server URI exactly, so the mount's own root
                        // is listed through an Nfs3File at "/".
                        val virtualNFS3File = Nfs3File(
                            NFSHelper.getInstance().getNfs3By(parentDocumentId),
                            "/")
                        selectFileProvider.loadFiles(cursor, virtualNFS3File)
                    }
                } else {
                    // Deeper ids are resolved to a file and listed; a null result is passed to
                    // loadFiles as is.
                    runBlocking {
                        val parent = selectFileProvider.getFileByDocumentId(parentDocumentId)
                        selectFileProvider.loadFiles(cursor, parent)
                    }
                }
            }
            // Stores a copy rather than the returned cursor, so the cached rows survive the caller
            // closing what it received.
            selectFileProvider.tempCursorMap[parentDocumentId] =
                TempCursor(
                    selectFileProvider.copyMatrixCursor(cursor),
                    System.currentTimeMillis(),
                    projection
                )
            // Registering the parent URI ties this cursor to flash, which notifies the same URI
            // after create, rename and delete.
            val uri = DocumentsContract.buildDocumentUri(AUTHORITY, parentDocumentId)
            cursor.setNotificationUri(selectFileProvider.context?.contentResolver, uri)
            LogUtils.d(
                selectFileProvider.tag,
                "queryChildDocuments " +
                        "setNotificationUri  resolver:${selectFileProvider.context?.contentResolver}, uri: $uri")
            return cursor
        }

        /**
         * Opens a proxy descriptor whose reads and writes are served by a PFDCallback on the
         * fileHandler thread. parseMode turns strings such as "r" or "rw" into flag bits and
         * throws on an unknown mode.
         */
        @JvmStatic
        fun openDocumentBody(
            selectFileProvider: SelectFileProvider,
            documentId: String?,
            mode: String?
        ): ParcelFileDescriptor? {
            val callBacks = selectFileProvider.getCallBacks(documentId, mode)
            val proxyFileDescriptor = selectFileProvider.storageManager.openProxyFileDescriptor(
                ParcelFileDescriptor.parseMode(mode),
                callBacks,
                selectFileProvider.fileHandler
            )
            return proxyFileDescriptor
        }

        /**
         * Describes a single id: the virtual root, a mount root, a just-created file from
         * createFileMap, or a file resolved from the server. Ids whose mount is unknown leave the
         * cursor empty.
         */
        @JvmStatic
        private fun queryDocumentBody(
            selectFileProvider: SelectFileProvider,
            documentId: String?,
            cursor: MatrixCursor
        ): MatrixCursor {
            if ((selectFileProvider.isRoot(documentId) || NFSHelper.getInstance().checkNfsInstanceExist(
                    documentId))) {
                if (selectFileProvider.isRoot(documentId)) {    // 根目录
                    selectFileProvider.includeRoot(cursor)
                } else {
                    if (selectFileProvider.isSecondRoot(documentId)) {   // 第一级目录
                        selectFileProvider.includeRoot2(cursor, documentId, true)
                    } else {
                        runBlocking(EmptyCoroutineContext) {
                            synchronized(createFileMap) {
                                // Age check: a file created at t=10000 and queried at t=11500
                                // gives 1500 < 2000, so the cached name and time are used. At
                                // t=12500 the server is asked instead.
                                if (createFileMap.containsKey(documentId) && (System.currentTimeMillis() - createFileMap[documentId]!!.createTime) < TIME_2000) {
                                    selectFileProvider.includeFile(
                                        cursor,
                                        null,
                                        documentId!!)
                                    // Leaves only the runBlocking lambda, skipping the server
                                    // lookup below.
                                    return@runBlocking
                                }
                            }
                            if (documentId != null) {
                                val file = selectFileProvider.getFileByDocumentId(documentId)
                                if (file != null) {
                                    selectFileProvider.includeFile(cursor, file, documentId)
                                }
                            }
                        }
                    }
                }
            } else {
                val tag = selectFileProvider.tag
                LogUtils.i(tag, "$documentId : nfs instance is null")
            }
            return cursor
        }
    }

    /**
     * Reads the shared preference flag, which defaults to true, and initialises the disk cache
     * when it is set. Returning true reports that the provider loaded.
     */
    override fun onCreate(): Boolean {
        val storageManager = context?.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        mStorageManager = storageManager
        val thread = HandlerThread("select_file_provider", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()
        mHandler = Handler(thread.looper)
        val sp = context!!.getSharedPreferences(PREFERENCE_NAME_MOBILE_DESKTOP,
            Context.MODE_PRIVATE)
        val diskEnable = sp.getBoolean(PREFERENCE_KEY_TEST_SHAREHUB_DISK_CACHE, true)
        if (diskEnable) {
            LogUtils.i(tag, "Sharehub disk cache enable!")
            DiskCacheManagement.initCache(context)
        }
        else LogUtils.i(tag, "Sharehub disk not enable!")
        return true
    }

    /**
     * Quits the looper that serves proxy file callbacks. Touching the lazy fileHandler here first
     * creates its thread if no document was ever opened.
     */
    override fun shutdown() {
        LogUtils.d(tag, "shutdown")
        fileHandler.looper.quit()
    }

    /**
     * Chooses the callback mode from the id suffix. The thumbnail suffix overrides any requested
     * mode, the snapshot suffix changes only a read-only "r" request, and other ids keep the
     * caller's mode. A null id yields no callback.
     */
    private fun getCallBacks(
        documentId: String?,
        mode: String?
    ): ProxyFileDescriptorCallback? {
        return if (documentId == null) {
            LogUtils.i(tag, "getCallBacks failed, documentId is null")
            null
        }else if (documentId.endsWith(THUMBNAIL_SUFFIX)) {
            PFDCallback(documentId,THUMBNAIL_MODE)
        } else if (documentId.endsWith(IOS_SNAPSHOT_FILE_SUFFIX) && mode == "r") {
            PFDCallback(documentId,IOS_SNAPSHOT_FILE_MODE_R)
        } else {
            PFDCallback(documentId,mode)
        }
    }

    /**
     * Runs createDocumentBody on the provider executor and waits up to 10 s. A timeout or any
     * throwable returns "". A timed-out task keeps running, since get with a timeout does not
     * cancel it.
     */
    override fun createDocument(parentDocumentId: String, mimeType: String?, displayName: String): String {
        LogUtils.i(tag, "createDocument: parentDocumentId=$parentDocumentId, displayName=$displayName")
        return try {
            CompletableFuture.supplyAsync(
                { createDocumentBody(parentDocumentId, mimeType, displayName, this) },
                NFSHelper.prividerExecutor
            ).get(10000, TimeUnit.MILLISECONDS)!!
        } catch (e: Throwable) {
            LogUtils.w(tag, "createDocument error! $parentDocumentId", e)
            ""
        }
    }

    /**
     * Notifies observers of the document URI. Cursors from queryChildDocumentsBody registered this
     * URI for their parent id, so they reload. A null id does nothing.
     */
    private fun flash(documentId: String?) {
        if (documentId == null) return
        val uri = DocumentsContract.buildDocumentUri(AUTHORITY, documentId)
        LogUtils.d(tag,
            "flash: uri: $uri    " +
                    "context:${context}  resolver:${context?.contentResolver}")
        context?.contentResolver?.notifyChange(uri, null)
    }

    /**
     * A null id throws OperationCanceledException. Otherwise the delete runs on the default async
     * pool, since no executor is passed. Any failure or a 10 s timeout is only logged, so the
     * caller cannot tell success from failure.
     */
    override fun deleteDocument(documentId: String?) {
        LogUtils.i(tag, "deleteDocument: documentId=$documentId")
        if (documentId == null) throw OperationCanceledException()

        try {
            CompletableFuture.supplyAsync {
                deleteDocumentBody(this, documentId)
            }.get(10000, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            LogUtils.w(tag, "deleteDocument error! $documentId", e)
        }
    }

    /**
     * A plain prefix test on the id strings, with "/" as the prefix for the virtual root. Example:
     * parent "host:/a" and child "host:/a/b.txt" give indexOf 0, so the result is true.
     */
    override fun isChildDocument(parentDocumentId: String?, documentId: String?): Boolean {
        val parentId = if (isRoot(parentDocumentId)) {
            ROOT_DOCUMENT_ID
        } else {
            parentDocumentId ?: return false
        }
        if (documentId == null) {
            return false
        }
        return documentId.indexOf(parentId) == 0
    }

    /**
     * Ignores the parent id and deletes the document itself through deleteDocument.
     */
    override fun removeDocument(documentId: String?, parentDocumentId: String?) {
        LogUtils.i(tag, "removeDocument: documentId=$documentId")
        deleteDocument(documentId)
    }

    /**
     * No copy is performed: with both ids present it throws IOException, otherwise it returns
     * null.
     */
    override fun copyDocument(sourceDocumentId: String?, targetParentDocumentId: String?): String? {
        LogUtils.i(tag, "copyDocument: sourceDocumentId=$sourceDocumentId, targetParentDocumentId=$targetParentDocumentId")
        if ((sourceDocumentId != null && targetParentDocumentId != null)) {
            throw IOException()
        }
        return null
    }

    /**
     * Same behaviour as copyDocument: IOException when both ids are present, otherwise null.
     */
    override fun moveDocument(
        sourceDocumentId: String?,
        sourceParentDocumentId: String?,
        targetParentDocumentId: String?
    ): String? {
        LogUtils.i(tag, "moveDocument: sourceDocumentId=$sourceDocumentId, targetParentDocumentId=$targetParentDocumentId")
        if ((sourceDocumentId != null && targetParentDocumentId != null)) {
            throw IOException()
        }
        return null
    }

    /**
     * Returns null when an argument is missing, on failure or after a 10 s timeout. Otherwise it
     * returns the path produced by renameDocumentBody.
     */
    override fun renameDocument(documentId: String?, displayName: String?): String? {
        LogUtils.i(tag, "renameDocument: documentId=$documentId, displayName=$displayName")
        var newDocumentId: String? = null
        if (documentId != null && displayName != null) {
            try {
                newDocumentId = CompletableFuture.supplyAsync {
                    renameDocumentBody(this, documentId, displayName)
                }.get(10000, TimeUnit.MILLISECONDS)
            } catch (e: Throwable) {
                LogUtils.w(tag, "renameDocument error! $documentId", e)
            }
        }
        return newDocumentId
    }

    /**
     * Opens only when NFSHelper.FUN_CHOOSE is set. Errors and the 10 s wait limit give null
     * instead of an exception.
     */
    override fun openDocument(
        documentId: String?,
        mode: String?,
        signal: CancellationSignal?
    ): ParcelFileDescriptor? {
        LogUtils.i(
            tag,
            "ATEST openDocument documentId=" + documentId + ", mode=" + mode + "}"
        )
        return if (NFSHelper.FUN_CHOOSE) {
            LogUtils.d(tag, "storageManager:")
            runCatching {
                CompletableFuture.supplyAsync(
                    { openDocumentBody(this, documentId, mode) },
                    NFSHelper.prividerExecutor
                ).get(10000, TimeUnit.MILLISECONDS)
            }.onFailure {
                LogUtils.w(tag, "openDocument error! $documentId", it)
            }.getOrNull()
        } else null
    }

    /**
     * Set only by deleteDocumentBody; queryChildDocuments compares against it in milliseconds.
     */
    private var lastDeleteORMoveORCopyTime: Long = 0

    /**
     * Returns an empty cursor for unknown mounts, a cached cursor for quick repeats, and otherwise
     * the freshly filled cursor. On a timeout or error it returns the shared cursor with whatever
     * rows were added so far.
     */
    @Throws(FileNotFoundException::class)
    override fun queryChildDocuments(
        parentDocumentId: String,
        projection: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        LogUtils.i(tag, "queryChildDocuments parentDocumentId=" + parentDocumentId
                + " projection=" + projection.contentToString() + " sortOrder:" + sortOrder)
        val cursor = MatrixCursor(
            projection?:
            DEFAULT_DOCUMENT_PROJECTION
        )
        // Unknown non-root ids get an empty cursor with the requested columns rather than an
        // exception.
        if ((!isRoot(parentDocumentId) && !NFSHelper.getInstance().checkNfsInstanceExist(parentDocumentId))) {
            LogUtils.i(tag, "$parentDocumentId : nfs instance is null")
            return cursor
        }

        // The nullable contentEquals treats two null projections as equal, so default-projection
        // queries can hit the cache too.
        if (tempCursorMap.containsKey(parentDocumentId) &&
            projection.contentEquals(
                tempCursorMap[parentDocumentId]!!.projection)) {
            // Cache hit example: listed at t=1000 and asked again at t=1300 gives 300 < 500. If
            // there was no delete in the last 2000 ms, the same cached cursor object is returned,
            // not a copy. A miss on an existing entry clears and closes every cached cursor, not
            // only this parent's.
            if (System.currentTimeMillis() -
                tempCursorMap[parentDocumentId]!!.updateTime < MIN_QUERY_INTERVAL
                && (System.currentTimeMillis() - lastDeleteORMoveORCopyTime) > TIME_2000) {
                LogUtils.d(
                    tag,
                    "query same documentID:$parentDocumentId interval < 500 ms，" +
                            " return last result."
                )
                val uri = DocumentsContract.buildDocumentUri(AUTHORITY, parentDocumentId)
                tempCursorMap[parentDocumentId]!!.cursor.setNotificationUri(context?.contentResolver, uri)
                return tempCursorMap[parentDocumentId]!!.cursor
            } else {
                clearCusorMap(tempCursorMap)
            }
        }
        return try {
            // Unlike createDocument and queryDocument, no executor is passed, so this runs on the
            // default async pool.
            CompletableFuture.supplyAsync {
                queryChildDocumentsBody(this, parentDocumentId, cursor, projection)
            }.get(10000, TimeUnit.MILLISECONDS)!!
        } catch (e: Throwable) {
            LogUtils.w(tag, "queryChildDocuments error! $parentDocumentId", e)
            cursor
        }
    }

    /**
     * Same wrapper pattern on the provider executor. A timeout or error returns the cursor as it
     * stands, possibly empty.
     */
    override fun queryDocument(documentId: String?, projection: Array<out String>?): Cursor {
        LogUtils.i(tag, "queryDocument() called with: documentId = " + documentId + ", projection = " + projection)

        val cursor = MatrixCursor(projection ?: DEFAULT_DOCUMENT_PROJECTION)
        return try {
            CompletableFuture.supplyAsync(
                { queryDocumentBody(this, documentId, cursor) },
                NFSHelper.prividerExecutor
            ).get(10000, TimeUnit.MILLISECONDS)!!
        } catch (e: Throwable) {
            LogUtils.w(tag, "queryDocument error! $documentId", e)
            cursor
        }
    }

    /**
     * Always adds one row for the virtual root "/". In STYLE_ROOT it adds one more row per mount,
     * using the server URI as both root id and document id, titled with the device name from
     * pathToDevice or "".
     */
    override fun queryRoots(projection: Array<out String>?): Cursor {
        LogUtils.i(tag, "queryRoots() called with: projection = $projection")
        val cursor = MatrixCursor(
            projection?:
            DEFAULT_ROOT_PROJECTION
        )
        val index = cursor.newRow()
        index.add(DocumentsContract.Root.COLUMN_ROOT_ID, ROOT_DOCUMENT_ID)
        index.add(DocumentsContract.Root.COLUMN_MIME_TYPES, "*/*")
        index.add(DocumentsContract.Root.COLUMN_FLAGS,
            DocumentsContract.Root.FLAG_SUPPORTS_CREATE or DocumentsContract.Root.FLAG_SUPPORTS_IS_CHILD)
        index.add(DocumentsContract.Root.COLUMN_ICON, R.drawable.nfs_ic_sc1_mix_01)
        index.add(DocumentsContract.Root.COLUMN_TITLE, context?.resources?.getString(R.string.nfs_file_station))
        index.add(DocumentsContract.Root.COLUMN_SUMMARY, context?.resources?.getString(R.string.file_station_virtual_devices_list))
        index.add(DocumentsContract.Root.COLUMN_DOCUMENT_ID, ROOT_DOCUMENT_ID)
        index.add(DocumentsContract.Root.COLUMN_AVAILABLE_BYTES, Integer.MAX_VALUE)

        if (showStyle == NFSHelper.ShowStyle.STYLE_ROOT) {
            for (i in NFSHelper.nfsInstanceMap) {
                run {
                    val deviceUri: String = NFSHelper.getInstance().getServerUriBy(i.key)
                    LogUtils.i(tag, "add root: $deviceUri")
                    val index1 = cursor.newRow()
                    index1.add(DocumentsContract.Root.COLUMN_ROOT_ID, deviceUri)
                    index1.add(DocumentsContract.Root.COLUMN_MIME_TYPES, "*/*")
                    index1.add(DocumentsContract.Root.COLUMN_FLAGS,
                        DocumentsContract.Root.FLAG_SUPPORTS_CREATE or DocumentsContract.Root.FLAG_SUPPORTS_IS_CHILD)
                    index1.add(DocumentsContract.Root.COLUMN_ICON, getIcon(deviceUri))
                    index1.add(DocumentsContract.Root.COLUMN_TITLE, NFSHelper.pathToDevice[deviceUri]?.name ?:"")
                    index1.add(DocumentsContract.Root.COLUMN_SUMMARY, "")

                    index1.add(DocumentsContract.Root.COLUMN_DOCUMENT_ID, deviceUri)
                    val uri = DocumentsContract.buildRootUri(AUTHORITY, deviceUri)
                    cursor.setNotificationUri(context?.contentResolver, uri)
                }
            }
        }

        return cursor
    }

    /**
     * True only when the id equals some mount's server URI exactly; a path below a mount does not
     * count.
     */
    private fun isSecondRoot(parentDocumentId: String?): Boolean {
        for (key in NFSHelper.nfsInstanceMap.keys) {
            if (parentDocumentId != null && parentDocumentId == NFSHelper.getInstance().getServerUriBy(key)) {
                return true
            }
        }
        return false
    }

    /**
     * Any non-null id without a colon counts, including "/", which is why callers test isRoot
     * first.
     */
    private fun isDeviceRoot(parentDocumentId: String?): Boolean {
        return parentDocumentId != null && !parentDocumentId.contains(":", false)
    }

    /**
     * Null and "" are treated the same as "/".
     */
    private fun isRoot(parentDocumentId: String?): Boolean {
        return parentDocumentId == null || parentDocumentId.isEmpty() || parentDocumentId == "/"
    }

    /**
     * Delegates to NFSHelper; the result may be null and callers handle that themselves.
     */
    private fun getFileByDocumentId(documentId: String): Nfs3File? {
        return NFSHelper.getInstance().getFileByDocumentIdSafe(documentId)
    }

    /**
     * Adds a directory row for a host or mount. Flags are 1518 when needAction is set or the id
     * contains "sdcard" (case-sensitive), and 0 otherwise.
     */
    private fun includeRoot2(
        cursor: MatrixCursor,
        documentId: String?,
        needAction: Boolean = false
    ) {
        val showDetail = (needAction || (documentId?.contains("sdcard", false)) == true)
        var flags = 0
        if (showDetail) {
            flags = 1518
        }
        var displayName: Any? = NFSHelper.pathToDevice[documentId]?.run {
            "${name?:""} ${ip}"
        } ?: documentId

        LogUtils.i(tag, "documentId = $documentId, displayName = $displayName")

        if (showStyle == NFSHelper.ShowStyle.STYLE_DEVICE) {
            val deviceUriParas: List<String>? = documentId?.split(":")
            if ((deviceUriParas!= null && deviceUriParas.size > 1)) {
                displayName = deviceUriParas[1]
            }
        }

        // RowBuilder.add by name drops values for columns missing from the cursor's projection.
        // The Root and Document constants used here share the column names "document_id" and
        // "flags".
        val index = cursor.newRow()
        index.add(DocumentsContract.Root.COLUMN_DOCUMENT_ID, documentId)
        index.add(DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.MIME_TYPE_DIR)
        index.add(DocumentsContract.Root.COLUMN_FLAGS, flags)
        index.add(DocumentsContract.Document.COLUMN_SIZE, 0)
        index.add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, displayName)
        index.add(DocumentsContract.Document.COLUMN_LAST_MODIFIED, 0)
    }

    /**
     * Matches the device type recorded in pathToDevice for that URI. Unknown devices, and types
     * other than phone, pad and desktop, get the generic icon.
     */
    private fun getIcon(key: String): Int {
        val rs = if (NFSHelper.pathToDevice[key]?.type == DeviceType.PHONE.type) {
            R.drawable.nfs_ic_smartphone
        } else if (NFSHelper.pathToDevice[key]?.type == DeviceType.PAD.type) {
            R.drawable.nfs_ic_tablet
        } else if (NFSHelper.pathToDevice[key]?.type == DeviceType.DESKTOP.type) {
            R.drawable.nfs_ic_pc
        } else {
            R.drawable.nfs_ic_sc1_mix_01
        }
        return rs

    }

    /**
     * A single row for the virtual root "/", named "/" and with flags 0.
     */
    private fun includeRoot(cursor: MatrixCursor) {
        val index = cursor.newRow()
        index.add(
            DocumentsContract.Root.COLUMN_DOCUMENT_ID,
            ROOT_DOCUMENT_ID)
        index.add(DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.MIME_TYPE_DIR)
        index.add(DocumentsContract.Root.COLUMN_FLAGS, 0)
        index.add(DocumentsContract.Document.COLUMN_SIZE, 0)
        index.add(DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            ROOT_DOCUMENT_ID)
        index.add(DocumentsContract.Document.COLUMN_LAST_MODIFIED, 0)
    }

    /**
     * Adds one row for a document, taken from createFileMap when file is null or from a timed
     * attribute fetch otherwise. If the cache has no entry or the fetch throws, no row is added.
     */
    private fun includeFile(cursor: MatrixCursor, file: Nfs3File?, documentId: String) {
        var displayName: String = ""
        var lastModified: Long = 0
        var length: Long = 0
        var type: String = ""
        try {
            if (file == null) {
                if (!createFileMap.containsKey(documentId)) {
                    Log.e(tag, "ATEST includeFile() with: documentId = $documentId  error: ")
                    return
                }
                val createFileCache = createFileMap[documentId]!!
                displayName = createFileCache.name
                lastModified = createFileCache.createTime
                length = createFileCache.size
                val extension = displayName.substringAfterLast('.', "")
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
                if (type.isEmpty()) {
                    type = "*/*"
                }
                LogUtils.d(tag, "ATEST includeFile name:$displayName " +
                        "lastMod:$lastModified length:$length type:$type GETATTR END")
            }else {
                val mFile = NFSFileOperator.getFileAttributeWithTimeout(file, 10000)
                displayName = mFile.name
                lastModified = mFile.lastModified
                length = mFile.length
                type = mFile.mimeType
                LogUtils.d(tag, "ATEST includeFile GETATTR END")
            }
        } catch (e: Throwable) {
            Log.e(tag, "includeFile() with: documentId = $documentId  error: ", e)
            return
        }
        val index = cursor.newRow()
        // Directories are decided from the file object, so cache-backed rows (file null) are
        // always listed as files with their cached size. Directories get flags 1518 and files
        // 1486.
        if ((file != null) && file.isDirectory) {
            index.add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, documentId)
            index.add(DocumentsContract.Document.COLUMN_SIZE, 0)
            index.add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, displayName)
            index.add(DocumentsContract.Document.COLUMN_LAST_MODIFIED, lastModified)
            index.add(DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.MIME_TYPE_DIR)
            index.add(DocumentsContract.Document.COLUMN_FLAGS, 1518)
        } else {
            index.add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, documentId)
            index.add(DocumentsContract.Document.COLUMN_SIZE, length)
            index.add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, displayName)
            index.add(DocumentsContract.Document.COLUMN_LAST_MODIFIED, lastModified)
            index.add(DocumentsContract.Document.COLUMN_MIME_TYPE, type)
            index.add(DocumentsContract.Document.COLUMN_FLAGS, 1486)
        }
    }

    /**
     * Lists a directory with a 10 s timeout and adds one row per child, using each child's
     * absolutePath as its document id. A null listing adds nothing, and a child that fails is
     * logged and skipped.
     */
    internal fun loadFiles(
        cursor: MatrixCursor,
        file: Nfs3File?
    ) {
        LogUtils.i(tag, "loadFiles ${file?.absolutePath}")
        val files = NFSFileOperator.getFileListingWithTimeout(file, 10000)
        LogUtils.i(tag, "$files")

        if (files != null) {
            for (file in files) {
                try {
                    includeFile(cursor, file, file!!.absolutePath)
                } catch (e: Exception) {
                    Log.e(tag, "loadFiles: ", e)
                }
            }
        }
    }
}
