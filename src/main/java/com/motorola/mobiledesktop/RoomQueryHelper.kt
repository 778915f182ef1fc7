package com.motorola.mobiledesktop

import android.database.Cursor
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Locale
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs a DAO block on a database connection, the way the generated DAOs expect: the block gets a
 * DbConnection, prepares its SQL into statements and steps them.
 */
object RoomQueryHelper {

    /**
     * The regular codec list the codec probe (DispatchRunnable6 kind 18, run at start) creates once
     * and shares.
     */
    @JvmField
    var codecList: MediaCodecList? = null

    private fun codecInfos(): Array<MediaCodecInfo> =
        (codecList ?: MediaCodecList(MediaCodecList.REGULAR_CODECS).also { codecList = it }).codecInfos

    /** Whether an HEVC ("video/hevc") encoder ([encoder] true) or decoder (false) is on the device. */
    @JvmStatic
    fun isCodecAvailable(encoder: Boolean): Boolean =
        codecInfos().any { info -> info.isEncoder == encoder && info.supportedTypes.any { it.equals("video/hevc", ignoreCase = true) } }

    /**
     * The HEVC profile/level the codec with this canonical name reports as its best: the highest
     * profile, and at that profile the highest level. Null when no such codec or no HEVC levels.
     */
    @JvmStatic
    fun findProfileLevel(canonicalName: String): MediaCodecInfo.CodecProfileLevel? {
        val info = codecInfos().firstOrNull { it.canonicalName == canonicalName } ?: return null
        val levels = try {
            info.getCapabilitiesForType("video/hevc").profileLevels
        } catch (e: IllegalArgumentException) {
            return null
        }
        return levels.maxWithOrNull(compareBy<MediaCodecInfo.CodecProfileLevel>({ it.profile }, { it.level }))
    }

    /** Logs every codec handling [mimeType]: name, direction, hardware flag and profile/levels. */
    @JvmStatic
    fun logCodecInfo(mimeType: String) {
        for (info in codecInfos()) {
            if (info.supportedTypes.none { it.equals(mimeType, ignoreCase = true) }) continue
            val levels = try {
                info.getCapabilitiesForType(mimeType).profileLevels.joinToString { "${it.profile}/${it.level}" }
            } catch (e: IllegalArgumentException) {
                ""
            }
            MotoDesktopLog.debug("CodecCapabilityManager", "codec " + mimeType + ": " + info.name +
                " encoder=" + info.isEncoder + " hw=" + info.isHardwareAccelerated + " profileLevels=[" + levels + "]")
        }
    }

    /**
     * Runs [block] on the calling thread, which must not be the main thread. With [inTransaction] the
     * block runs inside one transaction that is committed only when the block returns normally.
     */
    @JvmStatic
    fun <R> performBlocking(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (Any?) -> R): R {
        db.assertNotMainThread()
        db.assertNotSuspendingTransaction()
        val helper = db.openHelper
        val connection = SupportConnection(if (isReadOnly) helper.readableDatabase else helper.writableDatabase)
        if (!inTransaction) {
            return block(connection)
        }
        db.beginTransaction()
        try {
            val result = block(connection)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /** Runs [block] on the database's query executor and resumes the caller with its result. */
    @JvmStatic
    suspend fun <R> performSuspending(db: RoomDatabase, isReadOnly: Boolean, block: (Any?) -> R): R {
        val executor: Executor = db.queryExecutor
        return withContext(executor.asCoroutineDispatcher()) {
            performBlocking(db, isReadOnly, false, block)
        }
    }

    /**
     * Index of the named column among the statement's columns, or -1 when it has none of that
     * name; a name Room quoted with backticks is also found.
     */
    @JvmStatic
    fun getColumnIndex(statement: DbStatement, name: String): Int {
        val count = statement.getColumnCount()
        for (i in 0 until count) {
            if (name == statement.getColumnName(i)) {
                return i
            }
        }
        val quoted = "`$name`"
        for (i in 0 until count) {
            if (quoted == statement.getColumnName(i)) {
                return i
            }
        }
        return -1
    }

    /** As [getColumnIndex], but a missing column is an error naming the columns there are. */
    @JvmStatic
    fun getColumnIndexOrThrow(statement: DbStatement, name: String): Int {
        val index = getColumnIndex(statement, name)
        if (index >= 0) {
            return index
        }
        val columns = (0 until statement.getColumnCount()).joinToString(prefix = "[", postfix = "]") { statement.getColumnName(it) }
        throw IllegalArgumentException("Column '$name' does not exist. Available columns: $columns")
    }

    /** A connection over the database Room's open helper gives. */
    class SupportConnection(val db: SupportSQLiteDatabase) : DbConnection {
        override fun prepare(sql: String): DbStatement {
            // PRAGMA, SELECT and WITH return rows and are read through a cursor; anything else is
            // executed once when stepped.
            val head = sql.trim().take(3).uppercase(Locale.ROOT)
            return SupportStatement(db, sql, head == "PRA" || head == "SEL" || head == "WIT")
        }

        override fun close() {
            // The connection belongs to Room's open helper, which closes it with the database.
        }
    }

    /** Collects the bound arguments; the SQL runs on the first step(). */
    private class SupportStatement(val db: SupportSQLiteDatabase, val sql: String, val isQuery: Boolean) : DbStatement {
        private val args = ArrayList<Any?>()
        private var cursor: Cursor? = null

        private fun bind(index: Int, value: Any?) {
            while (args.size < index) {
                args.add(null)
            }
            args[index - 1] = value
        }

        override fun bindLong(index: Int, value: Long) = bind(index, value)

        override fun bindText(index: Int, value: String) = bind(index, value)

        override fun bindNull(index: Int) = bind(index, null)

        override fun step(): Boolean {
            if (!isQuery) {
                val statement = db.compileStatement(sql)
                try {
                    SimpleSQLiteQuery.bind(statement, args.toTypedArray())
                    statement.execute()
                } finally {
                    statement.close()
                }
                return false
            }
            return rows().moveToNext()
        }

        /** The rows of a query, read with the arguments bound so far when first asked for. */
        private fun rows(): Cursor = cursor ?: db.query(SimpleSQLiteQuery(sql, args.toTypedArray())).also { cursor = it }

        override fun getColumnCount(): Int = if (isQuery) rows().columnCount else 0

        override fun getColumnName(columnIndex: Int): String = rows().getColumnName(columnIndex)

        override fun isNull(columnIndex: Int): Boolean = cursor!!.isNull(columnIndex)

        override fun getLong(columnIndex: Int): Long = cursor!!.getLong(columnIndex)

        override fun getText(columnIndex: Int): String = cursor!!.getString(columnIndex)

        override fun close() {
            cursor?.close()
        }
    }
}
