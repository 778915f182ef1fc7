package com.motorola.mobiledesktop;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    /**
     * Copies every byte written so far into bArr from index i. bArr needs room for size() bytes
     * there, or System.arraycopy throws IndexOutOfBoundsException.
     */
    public final void copyBufferTo(byte[] bArr, int i) {
        System.arraycopy(this.buf, 0, bArr, i, size());
    }

    // Also wipes the internal buffer so earlier contents do not linger.
    @Override
    public final void reset() {
        super.reset();
        org.bouncycastle.util.Arrays.clear(this.buf);
    }
}
