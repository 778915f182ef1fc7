/*
 * Keeps a local SQLite table of file metadata rows keyed by file id, with writes run on a
 * background IO scope. init deletes any existing database file and opens a fresh one, whose
 * creation callback builds the table and then replays items queued in remainItems. Writes made
 * while the database is closed or free space is below the threshold go into remainItems instead of
 * the table. Batch inserts keep rows whose id already exists, while single inserts replace them.
 * Queries run synchronously on the caller's thread.
 */
package com.lenovo.nfsserver.smartshare

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.StatFs
import com.lenovo.nfsserver.utils.FileMetadata
import com.lenovo.nfsserver.utils.LogUtils
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object MetadataManager {

    internal val TAG = MetadataManager::class.java.simpleName

    private const val DATABASE_NAME = "file_metadata.db"
    private const val TABLE_NAME = "file_metadata"

    /**
     * Assigned by init on the caller's thread and read from IO threads, so the volatile write
     * makes the new instance visible to them.
     */
    @Volatile
    internal var database: SupportSQLiteDatabase? = null

    /**
     * SupervisorJob keeps one failed write coroutine from cancelling the other writes launched
     * here.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of free space must remain in the database directory
     * before any write is attempted.
     */
    private const val requiredSpace = 10 * 1024 * 1024L

    // Items that arrived while the database could not take them
    internal val remainItems = mutableListOf<FileMetadata>()

    /**
     * Called from onCreate while init still holds the object monitor, so the table exists before
     * any insert can reach it.
     */
    internal fun createdTable(db: SupportSQLiteDatabase) {
        // create table
        val createTableSql = "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
                "id TEXT PRIMARY KEY, " +
                "path TEXT NOT NULL, " +
                "parentPath TEXT NOT NULL, " +
                "name TEXT NOT NULL, " +
                "size INTEGER NOT NULL, " +
                "modify_date INTEGER NOT NULL, " +
                "created_date INTEGER NOT NULL, " +
                "type INTEGER NOT NULL, " +
                "isAlive INTEGER NOT NULL, " +
                "isCloud INTEGER NOT NULL" +
                ")"
        db.execSQL(createTableSql)

        val createIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS idx_file_metadata_id ON $TABLE_NAME(id)"
        db.execSQL(createIndexSql)
        LogUtils.i(TAG, "has init database, db name: $DATABASE_NAME, table name: $TABLE_NAME")
        // Queued items are replayed only after the table exists and init has assigned the
        // database; the list is emptied before the insert runs on a copy of it.
        ioScope.launch {
            // The outer lock is the monitor that init holds through @Synchronized, so this block
            // waits until init returns and database has been assigned.
            val pending = synchronized(this@MetadataManager) {
                // Copying before clearing lets new items queue while the batch insert runs; if
                // that insert refuses them again, they go back into the list.
                synchronized(remainItems) { remainItems.toList().also { remainItems.clear() } }
            }
            if (pending.isNotEmpty()) {
                insertMetadataListAsync(pending)
            }
        }
    }

    /**
     * The delete in unInit means onCreate, and with it the table creation and queue replay, runs
     * on every call.
     */
    @Synchronized
    fun init(context: Context) {
        try {
            // Drop any old database file so the table is created afresh
            unInit(context)
            // Version 1 with an empty onUpgrade; since the file was just deleted, getting
            // writableDatabase always goes through onCreate.
            database = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).name(DATABASE_NAME).callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    createdTable(db)
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                }
            }).build()).writableDatabase
        } catch (e: Exception) {
            // On failure, database may still hold the instance unInit closed; its isOpen is false,
            // so later writes queue and reads return null.
            LogUtils.e(TAG, "MetadataManager init, exception occur", e)
        }
    }

    @Synchronized
    fun unInit(context: Context?) {
        if (context == null) return
        try {
            // The reference is not cleared, so callers see a closed instance and take their
            // not-open paths.
            database?.let {
                if (it.isOpen()) {
                    it.close()
                }
            }

            val oldDbFile = context.getDatabasePath(DATABASE_NAME)
            if (oldDbFile.exists()) {
                val res = context.deleteDatabase(DATABASE_NAME)
                LogUtils.i(
                    TAG,
                    "Deleted old database file: ${oldDbFile.absolutePath}, res: $res"
                )
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "MetadataManager unInit, exception occur", e)
        }
    }

    /**
     * Suspends the caller while the batch runs in ioScope's context; an empty list returns without
     * queueing anything.
     */
    suspend fun insertMetadataListAsync(items: List<FileMetadata>) {
        withContext(ioScope.coroutineContext) {
            // The same log line covers all three cases; only a closed database or low space puts
            // non-empty items into the queue.
            if (database?.isOpen() != true || items.isEmpty() || !hasEnoughSpace()) {
                LogUtils.e(TAG, "The data base has not been initialized, item size: ${items.size}")
                if (items.isNotEmpty()) {
                    synchronized(remainItems) { remainItems.addAll(items) }
                }
                return@withContext
            }
            try {
                // One transaction covers the whole batch: if any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back every row, and
                // those items are not queued again.
                database?.beginTransaction()
                items.forEach {
                    // OR IGNORE leaves an existing row unchanged when its id is already present,
                    // so a replayed item never overwrites newer data.
                    val insertSql = "INSERT OR IGNORE INTO $TABLE_NAME (" +
                            "id, " +
                            "path, " +
                            "parentPath, " +
                            "name, " +
                            "size, " +
                            "modify_date, " +
                            "created_date, " +
                            "type, " +
                            "isAlive, " +
                            "isCloud" +
                            ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
                    // A statement is compiled for each item and closed by use after its insert.
                    database?.compileStatement(insertSql)?.use { statement ->
                        statement.bindString(1, it.fileId)
                        statement.bindString(2, it.path)
                        statement.bindString(3, it.parentPath)
                        statement.bindString(4, it.name)
                        statement.bindLong(5, it.fileSize)
                        statement.bindLong(6, it.modifyDate)
                        statement.bindLong(7, it.createdDate)
                        statement.bindLong(8, it.type.toLong())
                        // The isLive property is stored in the isAlive column and read back from
                        // the same position in queryMetadataById.
                        statement.bindLong(9, it.isLive.toLong())
                        statement.bindLong(10, it.iCloud.toLong())
                        statement.executeInsert()
                    }
                }
                database?.setTransactionSuccessful()
                LogUtils.d(TAG, "has insert ${items.size} records into database successful.")
            } catch (e: Exception) {
                LogUtils.e(TAG, "insertMetadataListAsync, exception occur", e)
            } finally {
                database?.endTransaction()
            }
        }
    }

    /**
     * Returns at once; OR REPLACE below overwrites any row with the same id, unlike the batch
     * insert.
     */
    fun insertOrUpdateMetadataAsync(item: FileMetadata) {
        ioScope.launch {
            // A refused item is queued and written later by the batch replay, where OR IGNORE
            // applies instead of replace.
            if (database?.isOpen() != true || !hasEnoughSpace()) {
                synchronized(remainItems) { remainItems.add(item) }
                return@launch
            }
            try {
                database?.beginTransaction()
                val insertSql = "INSERT OR REPLACE INTO $TABLE_NAME (" +
                        "id, " +
                        "path, " +
                        "parentPath, " +
                        "name, " +
                        "size, " +
                        "modify_date, " +
                        "created_date, " +
                        "type, " +
                        "isAlive, " +
                        "isCloud" +
                        ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"

                database?.compileStatement(insertSql)?.use { statement ->
                    statement.bindString(1, item.fileId)
                    statement.bindString(2, item.path)
                    statement.bindString(3, item.parentPath)
                    statement.bindString(4, item.name)
                    statement.bindLong(5, item.fileSize)
                    statement.bindLong(6, item.modifyDate)
                    statement.bindLong(7, item.createdDate)
                    statement.bindLong(8, item.type.toLong())
                    statement.bindLong(9, item.isLive.toLong())
                    statement.bindLong(10, item.iCloud.toLong())

                    statement.executeInsert()
                }
                database?.setTransactionSuccessful()
                LogUtils.i(TAG, "has insert ${item.path} into database successful.")
            } catch (e: Exception) {
                LogUtils.e(TAG, "insertOrUpdateMetadataAsync, exception occur", e)
            } finally {
                database?.endTransaction()
            }
        }
    }

    /**
     * Blocks the calling thread. It returns null when the database is closed, id is null, no row
     * matches, or the query throws.
     */
    fun queryMetadataById(id: String?): FileMetadata? {
        if (database?.isOpen() != true || id == null) {
            LogUtils.e(TAG, "The data base has not been initialized")
            return null
        }
        var cursor: Cursor? = null
        var metadata: FileMetadata? = null
        try {
            cursor = database?.query("SELECT * FROM $TABLE_NAME WHERE id = ?", arrayOf(id))
            if (cursor == null) {
                LogUtils.e(TAG, "cursor is null, database has not been init.")
                return null
            }
            if (cursor.moveToFirst()) {
                // Column indices follow the CREATE TABLE order that SELECT * returns, so
                // reordering columns there would shift every field read here.
                metadata = FileMetadata(
                    fileId = cursor.getString(0),
                    path = cursor.getString(1),
                    parentPath = cursor.getString(2),
                    name = cursor.getString(3),
                    fileSize = cursor.getLong(4),
                    modifyDate = cursor.getLong(5),
                    createdDate = cursor.getLong(6),
                    type = cursor.getInt(7),
                    isLive = cursor.getInt(8),
                    iCloud = cursor.getInt(9)
                )
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "queryMetadataById, exception occur", e)
        } finally {
            cursor?.close()
        }
        return metadata
    }

    /**
     * The row id is the URI's last path segment, so a URI ending in /42 deletes the row with id
     * "42". Requests made while the database is closed are dropped, not queued.
     */
    fun deleteMetadataByUri(uri: Uri?) {
        ioScope.launch {
            if (database?.isOpen() != true || uri == null) {
                LogUtils.e(TAG, "The data base has not been initialized")
                return@launch
            }
            try {
                database?.beginTransaction()
                database?.delete(TABLE_NAME, "id = ?", arrayOf(uri.lastPathSegment))
                database?.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtils.e(TAG, "deleteMetadataById, exception occur", e)
            } finally {
                database?.endTransaction()
            }
        }
    }

    /**
     * Empties the table but keeps its schema, and does not touch items waiting in remainItems.
     */
    fun clearAllMetadata() {
        ioScope.launch {
            if (database?.isOpen() != true) {
                LogUtils.e(TAG, "clearAllMetadata failed: database not initialized or closed")
                return@launch
            }
            try {
                database?.beginTransaction()
                val deleteSql = "DELETE FROM $TABLE_NAME"
                database?.execSQL(deleteSql)
                database?.setTransactionSuccessful()
                LogUtils.i(TAG, "clearAllMetadata success: all records in $TABLE_NAME are deleted")
            } catch (e: Exception) {
                LogUtils.e(TAG, "clearAllMetadata exception occur", e)
            } finally {
                // endTransaction is skipped once the database has been closed in the meantime.
                if (database?.isOpen() == true) {
                    database?.endTransaction()
                }
            }
        }
    }

    /**
     * Free bytes are block size times available blocks: with 4096-byte blocks, 2560 free blocks
     * give exactly 10,485,760 and pass, while 2559 blocks fail. Every error path returns false,
     * which the write methods treat like low space.
     */
    internal fun hasEnoughSpace() : Boolean {
        try {
            val dbPath = database?.getPath() ?: run {
                LogUtils.e(TAG, "Database path is null")
                return false
            }
            val dbDirPath = File(dbPath).parent ?: run {
                LogUtils.e(TAG, "Failed to get database directory path from: $dbPath")
                return false
            }

            val dbDir = File(dbDirPath)
            if (!dbDir.exists()) {
                LogUtils.e(TAG, "Database directory does not exist: $dbDirPath")
                return false
            }

            val stat = StatFs(dbDirPath)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            val availableSpace = blockSize * availableBlocks

            return (availableSpace >= requiredSpace).also { hasEnoughSpace ->
                if (!hasEnoughSpace) {
                    LogUtils.e(
                        TAG,
                        "Insufficient storage space to write to database, " +
                                "availableBlocks: $availableBlocks, availableSpace: $availableSpace, " +
                                "requiredSpace: $requiredSpace, dbDirPath: $dbDirPath"
                    )
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "hasEnoughSpace, exception occur", e)
        }
        // Reached only when an exception was caught above.
        return false
    }
}
