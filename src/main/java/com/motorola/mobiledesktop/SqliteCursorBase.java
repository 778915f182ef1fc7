package com.motorola.mobiledesktop;

/**
 * The shared base of the statements SqlConnectionWrapper prepares on a DatabaseConnection (Room's
 * driver-side SupportSQLiteStatement): it keeps the connection and the SQL, and once closed every
 * further use fails with SQLite's misuse code (21).
 */
public abstract class SqliteCursorBase implements DbStatement {
    public final DatabaseConnection db;
    public final String sql;
    public boolean closed;

    public SqliteCursorBase(DatabaseConnection db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    // Throws when close() already ran.
    public final void checkNotClosed() {
        if (this.closed) {
            NameUtils.throwError(21, "statement is closed");
        }
    }

    /** Makes the statement ready to be stepped again from its first row. */
    public abstract void reset();
}
