/*
 * A closeable source of prepared SQLite statement wrappers built from SQL text.
 */
package com.motorola.mobiledesktop;

public interface StatementFactory extends AutoCloseable {
    SQLiteStatementWrapper prepare(String sql);
}
