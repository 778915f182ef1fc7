package com.motorola.mobiledesktop

import android.database.Cursor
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
            val rows = cursor ?: db.query(SimpleSQLiteQuery(sql, args.toTypedArray())).also { cursor = it }
            return rows.moveToNext()
        }

        override fun isNull(columnIndex: Int): Boolean = cursor!!.isNull(columnIndex)

        override fun getLong(columnIndex: Int): Long = cursor!!.getLong(columnIndex)

        override fun getText(columnIndex: Int): String = cursor!!.getString(columnIndex)

        override fun close() {
            cursor?.close()
        }
    }
}
