/*
 * InputStream wrapper that forwards every call to its LockedCounter delegate. When read or skip
 * throws an IOException, it stores that exception in lastError and then rethrows it. The delegate
 * field must be assigned before first use, because nothing in this class sets it. available,
 * close, mark and reset forward without recording anything.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ErrorTrackingInputStream extends InputStream {

    public static final ArrayDeque POOL;
    public LockedCounter delegate;
    public IOException lastError;

    static {
        // Touches CharTables so that it is initialized first.
        char[] chars = CharTables.CHARS;
        POOL = new ArrayDeque(0);
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        try {
            return this.delegate.read();
        } catch (IOException e) {
            this.lastError = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public int read(byte[] bArr) throws IOException {
        try {
            return this.delegate.read(bArr);
        } catch (IOException e) {
            this.lastError = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public int read(byte[] bArr, int i, int i2) throws IOException {
        try {
            return this.delegate.read(bArr, i, i2);
        } catch (IOException e) {
            this.lastError = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public int available() {
        // available and close pass straight through; an exception from close leaves lastError as
        // it was.
        return this.delegate.available();
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override // java.io.InputStream
    public void mark(int i) {
        this.delegate.mark(i);
    }

    /**
     * Reports mark support unconditionally; whether mark and reset actually work depends on the
     * delegate.
     */
    @Override // java.io.InputStream
    public boolean markSupported() {
        return true;
    }

    /**
     * Only reset is synchronized, so reads and mark calls on this wrapper are not serialized
     * against it.
     */
    @Override // java.io.InputStream
    public synchronized void reset() {
        this.delegate.reset();
    }

    /**
     * lastError holds only the most recent failure; a later successful call does not clear it.
     */
    @Override // java.io.InputStream
    public long skip(long j) throws IOException {
        try {
            return this.delegate.skip(j);
        } catch (IOException e) {
            this.lastError = e;
            throw e;
        }
    }
}
