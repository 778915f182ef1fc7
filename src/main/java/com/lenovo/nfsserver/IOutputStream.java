/*
 * Writes bytes and longs to a seekable output, reporting its position.
 */
package com.lenovo.nfsserver;

public interface IOutputStream {
    void write(int b);

    void write(byte[] b, int off);

    void seek(int whence, int offset);

    void writeLong(long n);

    int getPosition();
}
