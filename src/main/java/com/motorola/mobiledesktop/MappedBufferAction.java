/*
 * Privileged action that passes a cleaner method handle and a buffer to one of two static helpers
 * and returns its result. Mode 0 uses CleanerUtil's helper; any other mode uses MMapDirectory's.
 */
package com.motorola.mobiledesktop;

import java.lang.invoke.MethodHandle;
import java.nio.ByteBuffer;
import java.security.PrivilegedAction;

import org.apache.lucene.store.MMapDirectory;
import org.apache.poi.poifs.nio.CleanerUtil;

public final class MappedBufferAction implements PrivilegedAction {
    public final int mode;
    public final MethodHandle cleanerHandle;
    public final ByteBuffer buffer;

    public MappedBufferAction(MethodHandle methodHandle, ByteBuffer byteBuffer, int i) {
        this.mode = i;
        this.cleanerHandle = methodHandle;
        this.buffer = byteBuffer;
    }

    @Override
    public final Object run() {
        switch (this.mode) {
            case 0:
                return CleanerUtil.c(this.cleanerHandle, this.buffer);
            default:
                return MMapDirectory.e(this.cleanerHandle, this.buffer);
        }
    }
}
