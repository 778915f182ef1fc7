/*
 * Adapts an Android SQLiteStatement to the SqlStatement interface. execute and executeInsert pass
 * straight through to it, and the same statement is also handed to the SQLiteProgramBinder
 * superclass.
 */
package com.motorola.mobiledesktop;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SQLiteProgramBinder implements SqlStatement {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override // com.motorola.mobiledesktop.SqlStatement
    public final void execute() {
        this.statement.execute();
    }

    @Override // com.motorola.mobiledesktop.SqlStatement
    public final long executeInsert() {
        // Returns the row ID of the inserted row, or -1 when the insert fails, as SQLiteStatement
        // defines.
        return this.statement.executeInsert();
    }
}
