/*
 * Filter stream over a buffered input that routes bulk reads through x50.x0 and turns that call's
 * result into a count or an end-of-stream signal for callers.
 */
package com.motorola.mobiledesktop;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class ReadFullyInputStream extends FilterInputStream {
    public ReadFullyInputStream(BufferedInputStream bufferedInputStream) {
        super(bufferedInputStream);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        // A zero-length request returns 0 without touching the stream, as InputStream's contract
        // requires.
        if (i2 == 0) {
            return 0;
        }
        int x0 = x50.x0(this.in, bArr, i, i2);
        // Zero or negative counts are all reported as -1, end of stream.
        if (x0 <= 0) {
            return -1;
        }
        return x0;
    }
}
