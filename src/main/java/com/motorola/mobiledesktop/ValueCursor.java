/*
 * Closeable cursor: next(index) returns a string, and process(index, job) runs an IndexFileJob.
 */
package com.motorola.mobiledesktop;

public interface ValueCursor extends AutoCloseable {
    String next(int index);

    Object process(int index, IndexFileJob job);
}
