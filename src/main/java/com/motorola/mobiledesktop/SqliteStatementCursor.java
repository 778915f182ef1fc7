/*
 * Presents a compiled SQLite statement as a cursor for SQL that returns no rows. Binds go straight
 * to the statement, step executes it and reports no row, and every column accessor reports a "no
 * row" error through NameUtils.throwError. The statement is compiled once in the constructor, so
 * values must be bound before step, and close releases it.
 */
package com.motorola.mobiledesktop;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class SqliteStatementCursor extends SqliteCursorBase {
    public final SupportSQLiteStatement statement;

    @Override
    public final void reset() {
    }

    public SqliteStatementCursor(DatabaseConnection connection, String sql) {
        super(connection, sql);
        // The statement is compiled here, once, and reused by every bind and step.
        this.statement = connection.compileStatement(sql);
    }

    // Executes the statement; it never yields a row.
    @Override
    public final boolean step() {
        // Every operation except reset and close calls checkNotClosed first.
        checkNotClosed();
        this.statement.execute();
        // Returning false after the single execution means a caller looping while step is true
        // runs the statement exactly once.
        return false;
    }

    @Override
    public final boolean isNull(int columnIndex) {
        checkNotClosed();
        NameUtils.throwError(21, "no row");
        throw null;
    }

    @Override
    public final long getLong(int columnIndex) {
        checkNotClosed();
        NameUtils.throwError(21, "no row");
        throw null;
    }

    @Override
    public final String getText(int columnIndex) {
        checkNotClosed();
        NameUtils.throwError(21, "no row");
        throw null;
    }

    @Override
    public final int getColumnCount() {
        checkNotClosed();
        // Zero columns is consistent with step never yielding a row.
        return 0;
    }

    @Override
    public final void bindLong(int index, long value) {
        checkNotClosed();
        this.statement.bindLong(index, value);
    }

    @Override
    public final void bindText(int index, String value) {
        checkNotClosed();
        this.statement.bindString(index, value);
    }

    @Override
    public final void bindNull(int index) {
        checkNotClosed();
        this.statement.bindNull(index);
    }

    @Override
    public final void close() {
        try {
            // If close throws, the exception is rethrown unchecked and closed stays false.
            this.statement.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.closed = true;
    }

    @Override
    public final String getColumnName(int index) {
        checkNotClosed();
        NameUtils.throwError(21, "no row");
        throw null;
    }
}
