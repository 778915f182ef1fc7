/*
 * Batches bytes in a fixed array before passing them to the wrapped stream. Writes fill the array
 * and flush it as soon as it is full. Large array writes also send whole array-sized runs straight
 * through and keep only the remainder. close flushes before closing the wrapped stream.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public final class BufferedOutput extends OutputStream {
    public final byte[] buffer;
    /**
     * Count of buffered bytes at the front of buffer; a write flushes as soon as it reaches
     * buffer.length.
     */
    public int count;
    public final OutputStream out;

    public BufferedOutput(OutputStream outputStream) {
        this.out = outputStream;
        this.buffer = new byte[4096];
    }

    @Override
    public final void write(int i) throws IOException {
        int i2 = this.count;
        this.count = i2 + 1;
        byte[] bArr = this.buffer;
        bArr[i2] = (byte) i;
        if (this.count == bArr.length) {
            flush();
        }
    }

    public BufferedOutput(OutputStream outputStream, int i) {
        this.out = outputStream;
        this.buffer = new byte[i];
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        int length = this.buffer.length;
        int i3 = this.count;
        // Example with a 4096-byte buffer holding 4000 bytes and a 10000-byte write: 96 bytes top
        // the buffer up and are flushed, two 4096-byte runs go straight through, and the last 1712
        // stay buffered. A write exactly equal to the free space flushes and leaves count at zero.
        if (i2 >= length - i3) {
            byte[] bArr2 = this.buffer;
            System.arraycopy(bArr, i, bArr2, i3, bArr2.length - i3);
            this.count += this.buffer.length - this.count;
            flush();
            int length2 = i2 - (this.buffer.length - i3);
            int iSubstring = i + (this.buffer.length - i3);
            // Whole buffer-sized chunks go straight to the underlying stream
            while (length2 >= this.buffer.length) {
                this.out.write(bArr, iSubstring, this.buffer.length);
                iSubstring += this.buffer.length;
                length2 -= this.buffer.length;
            }
            if (length2 <= 0) {
                return;
            }
            byte[] bArr3 = this.buffer;
            System.arraycopy(bArr, iSubstring, bArr3, this.count, length2);
            this.count += length2;
            return;
        }
        byte[] bArr4 = this.buffer;
        System.arraycopy(bArr, i, bArr4, i3, i2);
        this.count += i2;
    }

    @Override
    public final void close() throws IOException {
        flush();
        this.out.close();
    }

    @Override
    public final void flush() throws IOException {
        this.out.write(this.buffer, 0, this.count);
        this.count = 0;
        Arrays.fill(this.buffer, (byte) 0);
    }
}
