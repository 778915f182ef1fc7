/*
 * Adapter that exposes a SQLCipher SQLiteStatement through the StoredRecord interface. Each method
 * forwards to the statement, and unwrap returns the statement itself.
 */
package com.motorola.mobiledesktop;

import net.sqlcipher.database.SQLiteStatement;

public final class SqlCipherStatementWrapper implements StoredRecord {

    public final SQLiteStatement statement;

    public SqlCipherStatementWrapper(SQLiteStatement sQLiteStatement) {
        this.statement = sQLiteStatement;
    }

    @Override
    public final void bindLong(int i, long j) {
        // Parameter indexes start at 1, as in SQLite.
        this.statement.bindLong(i, j);
    }

    @Override
    public final void close() {
        this.statement.close();
    }

    @Override
    public final void execute() {
        this.statement.execute();
    }

    @Override
    public final long executeInsert() {
        // Returns the row ID of the inserted row as reported by the statement.
        return this.statement.executeInsert();
    }

    @Override
    public final void bindString(int i, String str) {
        this.statement.bindString(i, str);
    }

    @Override
    public final Object unwrap() {
        return this.statement;
    }

    @Override
    public final void clearBindings() {
        // Clears all bound values so the statement can be bound again and reused.
        this.statement.clearBindings();
    }

    @Override
    public final long simpleQueryForLong() {
        // Runs the statement and returns the first column of the first row as a long.
        return this.statement.simpleQueryForLong();
    }

    // Always binds to parameter index 13.
    @Override
    public final void bindDouble(double d) {
        this.statement.bindDouble(13, d);
    }
}
