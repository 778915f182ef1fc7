/*
 * Closeable database handle for queries, compiled statements, raw SQL and manually run
 * transactions, with checks for path, open state, read-only mode and attached databases.
 */
package com.motorola.mobiledesktop;

import android.database.Cursor;

import java.io.Closeable;
import java.util.List;

public interface DatabaseConnection extends Closeable {
    Cursor query(androidx.sqlite.db.SupportSQLiteQuery query);

    List getAttachedDbs();

    /**
     * Calls release() directly and does not check isOpen() first.
     */
    default void closeIfOpen() {
        release();
    }

    boolean inTransaction();

    void execSql(Object[] obj);

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    void release();

    androidx.sqlite.db.SupportSQLiteStatement compileStatement(String str);

    boolean isReadOnly();

    Cursor rawQuery(Object[] obj);

    void executeSql(String str);

    String getPath();

    boolean isOpen();
}
