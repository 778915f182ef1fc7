/*
 * Reads bytes, ints and longs from a sized source, with skipping.
 */
package com.lenovo.nfsserver;

public interface IInputStream {
    int getSize();

    int read(byte[] b, int off);

    int skip(int n);

    int readInt();

    long readLong();
}
