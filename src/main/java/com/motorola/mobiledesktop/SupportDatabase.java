/*
 * Closeable database handle that exposes its connection, its name and a write-ahead logging
 * switch.
 */
package com.motorola.mobiledesktop;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {
    DatabaseConnection getConnection();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
