/*
 * Sink for long values whose only real work is setLong; flush and the private clear and reset
 * helpers have empty bodies. The four-argument constructor stores any target with a kind chosen by
 * the caller, while the byte-array constructor always sets kind 1.
 */
package com.motorola.mobiledesktop;

import org.ehcache.shadow.org.terracotta.offheapstore.paging.OffHeapStorageArea;
import org.slf4j.Logger;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Writes longs at offset plus index into an off-heap storage area.
 */
public final class LongBufferWriter implements LongSink {
    public final int kind;
    public final int length;
    public final long offset;
    public final Object target;

    public LongBufferWriter(Object obj, int i, long j, int i2) {
        this.kind = i2;
        this.target = obj;
        this.length = i;
        this.offset = j;
    }

    public LongBufferWriter(int i, long j, byte[] bArr) {
        this.kind = 1;
        this.offset = j;
        this.length = i;
        this.target = bArr;
    }

    private final void clearInternal() {
    }

    private final void resetInternal() {
    }

    @Override
    public void flush() {
        if (this.kind != 0) {
        }
    }

    @Override
    public void setLong(int i, long j) {
        switch (this.kind) {
            default:
                // The check keeps all 8 bytes of the long inside the window of length bytes. With
                // length 16, indices 0 to 8 pass; index 9 would end past byte 16, so it throws. If
                // length is under 8, no index passes.
                if (i >= 0 && i <= this.length - 8) {
                    // Kind 2: target is the engine's storage area (terracotta's OffHeapStorageArea).
                    ((OffHeapStorageArea) this.target).writeLong(this.offset + i, j);
                    return;
                }
                throw new IllegalArgumentException();
        }
    }
}
