/*
 * A Digest that does no hashing: it buffers every byte passed to update, and doFinal copies those
 * bytes out unchanged and clears the buffer. Its reported size grows with the input.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.Digest;

public final class NullDigest implements Digest {
    public final ExposedByteArrayOutputStream buffer = new ExposedByteArrayOutputStream();

    @Override
    public final void update(byte b) {
        try {
            this.buffer.write(b);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void update(byte[] bArr, int i, int i2) {
        try {
            this.buffer.write(bArr, i, i2);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final int doFinal(byte[] bArr, int i) {
        ExposedByteArrayOutputStream exposedByteArrayOutputStream = this.buffer;
        int size = exposedByteArrayOutputStream.size();
        exposedByteArrayOutputStream.copyBufferTo(bArr, i);
        reset();
        // Size is read before reset, so the return value is the count of buffered bytes, and the
        // output array needs that much room from offset i.
        return size;
    }

    @Override
    public final String getAlgorithmName() {
        return "NULL";
    }

    @Override
    public final int getDigestSize() {
        // Not fixed: it equals the number of bytes buffered so far, and 0 right after reset.
        return this.buffer.size();
    }

    @Override
    public final void reset() {
        this.buffer.reset();
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
