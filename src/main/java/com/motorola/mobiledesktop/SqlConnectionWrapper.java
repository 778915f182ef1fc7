/*
 * Wraps a DatabaseConnection as a DbConnection. prepare picks a statement type from the first
 * three letters of the trimmed SQL. close is passed straight to the underlying connection.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class SqlConnectionWrapper implements DbConnection {
    public final DatabaseConnection db;

    public SqlConnectionWrapper(DatabaseConnection db) {
        Intrinsics.checkNotNullParameter(db, "db");
        this.db = db;
    }

    @Override
    public final void close() throws IOException {
        this.db.close();
    }

    @Override
    public final DbStatement prepare(String sql) {
        Intrinsics.checkNotNullParameter(sql, "sql");
        DatabaseConnection db = this.db;
        Intrinsics.checkNotNullParameter(db, "db");
        // Leading and trailing whitespace are removed only for this check; the statement itself is
        // built from the original sql.
        String obj = StringSearch.trim(sql).toString();
        boolean isQuery = false;
        // Text shorter than three characters after trimming cannot match a prefix and goes to
        // SqliteStatementCursor.
        if (obj.length() >= 3) {
            String substring = obj.substring(0, 3);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            String upperCase = substring.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            // PRAGMA, SELECT and WITH statements return rows
            switch (upperCase.hashCode()) {
                // Each hash case is confirmed with equals. For example, " select 1" trims to
                // "select 1", uppercases to "SEL", and becomes a query statement, while "UPDATE t"
                // matches no case.
                case 79487:
                    isQuery = upperCase.equals("PRA");
                    break;
                case 81978:
                    isQuery = upperCase.equals("SEL");
                    break;
                case 85954:
                    isQuery = upperCase.equals("WIT");
                    break;
                default: 
                    break;
            }
            if (isQuery) {
                SqlQueryStatement statement = new SqlQueryStatement(db, sql);
                // The query statement starts with empty arrays for int, long, double, string and
                // blob values.
                statement.ints = new int[0];
                statement.longs = new long[0];
                statement.doubles = new double[0];
                statement.strings = new String[0];
                statement.blobs = new byte[0][];
                return statement;
            }
        }
        // Any statement not recognized as returning rows, including short or empty text, becomes a
        // SqliteStatementCursor.
        return new SqliteStatementCursor(db, sql);
    }
}
