/*
 * Closeable byte-source contract declaring single and bulk reads, peek variants, fixed-count reads
 * and skips, an end-of-input check and a long position; every operation except getPosition may
 * throw IOException.
 */
package com.motorola.mobiledesktop;

import java.io.Closeable;
import java.io.IOException;

public interface PeekingReader extends Closeable {
    void peekFully(byte[] buffer) throws IOException;

    int peek() throws IOException;

    void readFully(int offset, byte[] buffer) throws IOException;

    byte[] readBytes(int count) throws IOException;

    void skipBytes(int count) throws IOException;

    boolean isEndOfInput() throws IOException;

    int read() throws IOException;

    int read(byte[] b) throws IOException;

    int read(byte[] b, int off, int len) throws IOException;

    long getPosition();
}
