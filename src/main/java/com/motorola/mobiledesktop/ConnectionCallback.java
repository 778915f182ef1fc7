/*
 * Lets callers react to a connection; onConnection forwards only a SqlConnectionWrapper's db to
 * onDatabase, which does nothing by default.
 */
package com.motorola.mobiledesktop;

public interface ConnectionCallback {
    default void onConnection(DbConnection connection) {
        if (connection instanceof SqlConnectionWrapper) {
            onDatabase(((SqlConnectionWrapper) connection).db);
        }
    }

    default void onDatabase(DatabaseConnection db) {
    }
}
