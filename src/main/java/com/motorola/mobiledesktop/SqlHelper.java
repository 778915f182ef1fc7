package com.motorola.mobiledesktop;

/**
 * Runs one piece of SQL that returns no rows on a DbConnection.
 */
public final class SqlHelper {
    private SqlHelper() {
    }

    public static void doExecSQL(DbConnection connection, String sql) {
        try (DbStatement statement = connection.prepare(sql)) {
            statement.step();
        }
    }
}
