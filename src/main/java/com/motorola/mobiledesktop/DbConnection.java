package com.motorola.mobiledesktop;

import java.io.Closeable;

/**
 * A connection of the database driver that the Room DAOs run their SQL on: each piece of SQL is
 * prepared into a statement, bound, stepped and closed by the caller.
 */
public interface DbConnection extends Closeable {
    DbStatement prepare(String sql);
}
