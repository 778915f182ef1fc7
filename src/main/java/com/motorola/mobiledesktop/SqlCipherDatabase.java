/*
 * Adapts a SQLCipher database to LocalDataSource by mapping each interface method onto one
 * database call. The transaction calls must come in order: clear begins a transaction, reset marks
 * it successful and commit ends it, so ending without reset rolls the work back.
 */
package com.motorola.mobiledesktop;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public final class SqlCipherDatabase implements LocalDataSource {
    public final SQLiteDatabase database;

    public SqlCipherDatabase(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
    }

    @Override // com.motorola.mobiledesktop.LocalDataSource
    public final void clear() {
        this.database.beginTransaction();
    }

    @Override // com.motorola.mobiledesktop.LocalDataSource
    public final StoredRecord findByKey(String str) {
        // Compiles the argument as SQL and wraps the resulting statement.
        return new SqlCipherStatementWrapper(this.database.compileStatement(str));
    }

    @Override // com.motorola.mobiledesktop.LocalDataSource
    public final void delete(String str) {
        this.database.execSQL(str);
    }

    @Override // com.motorola.mobiledesktop.LocalDataSource
    public final void reset() {
        this.database.setTransactionSuccessful();
    }

    @Override // com.motorola.mobiledesktop.LocalDataSource
    public final void commit() {
        this.database.endTransaction();
    }

    @Override // com.motorola.mobiledesktop.LocalDataSource
    public final Object snapshot() {
        // Returns the wrapped database object itself.
        return this.database;
    }

    @Override // com.motorola.mobiledesktop.LocalDataSource
    public final boolean isOpen() {
        // Answers true only while the calling thread holds the database lock.
        return this.database.isDbLockedByCurrentThread();
    }

    @Override // com.motorola.mobiledesktop.LocalDataSource
    public final Cursor query(String str, String[] strArr) {
        return this.database.rawQuery(str, strArr);
    }
}
