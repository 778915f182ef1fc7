package com.motorola.mobiledesktop;

/**
 * Small SQL steps on a DbConnection: run one piece of SQL that returns no rows, and read how many
 * rows the last write changed.
 */
public final class SqlHelper {
    private SqlHelper() {
    }

    public static void doExecSQL(DbConnection connection, String sql) {
        try (DbStatement statement = connection.prepare(sql)) {
            statement.step();
        }
    }

    /** Rows changed by the connection's most recent INSERT, UPDATE or DELETE. */
    public static int countChanges(DbConnection connection) {
        try (DbStatement statement = connection.prepare("SELECT changes()")) {
            statement.step();
            return (int) statement.getLong(0);
        }
    }
}
