/*
 * Buffers writes to a FileOutputStream in an array borrowed from a Glide ArrayPool. Bytes collect
 * until the buffer is full and are then written out in one call. A large write that arrives while
 * the buffer is empty goes straight to the file. close flushes what is left, closes the file and
 * then returns the array to the pool.
 */
package com.motorola.mobiledesktop;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class BufferedFileOutput extends OutputStream {
    public final FileOutputStream file;
    public final ArrayPool pool;
    public int count;
    public byte[] buffer;

    public BufferedFileOutput(FileOutputStream fileOutputStream, ArrayPool bytePool) {
        this.file = fileOutputStream;
        this.pool = bytePool;
        // The code asks the pool for 65536 bytes, but from then on it uses buffer.length as the
        // capacity.
        this.buffer = bytePool.get(65536, byte[].class);
    }

    @Override
    public final void write(int i) throws IOException {
        byte[] bArr = this.buffer;
        int i2 = this.count;
        this.count = i2 + 1;
        bArr[i2] = (byte) i;
        // The buffer is written out as soon as it fills, so count stays below buffer.length
        // between calls.
        if (this.count == bArr.length && this.count > 0) {
            this.file.write(bArr, 0, this.count);
            this.count = 0;
        }
    }

    @Override
    public final void write(byte[] bArr) throws IOException {
        write(bArr, 0, bArr.length);
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        int i3 = 0;
        // The loop body runs at least once, so a zero-length write copies nothing and returns.
        do {
            int i4 = i2 - i3;
            int i5 = i3 + i;
            // If nothing is buffered and the rest of the input fills at least a whole buffer, the
            // rest skips the copy. For example, a 100000-byte write into an empty 65536-byte
            // buffer goes directly to the file.
            if (this.count == 0 && i4 >= this.buffer.length) {
                this.file.write(bArr, i5, i4);
                return;
            }
            // Otherwise the loop copies as much as fits. With count 60000 and 10000 bytes to
            // write, it copies 5536 bytes, flushes, then copies the remaining 4464 bytes on the
            // next pass.
            int min = Math.min(i4, this.buffer.length - this.count);
            System.arraycopy(bArr, i5, this.buffer, this.count, min);
            this.count += min;
            i3 += min;
            if (this.count == this.buffer.length && this.count > 0) {
                this.file.write(this.buffer, 0, this.count);
                this.count = 0;
            }
        } while (i3 < i2);
    }

    @Override
    public final void close() throws IOException {
        try {
            flush();
        } finally {
            this.file.close();
        }
        // The array goes back to the pool only if flush and the file close both return normally.
        // Setting it to null stops a second close from putting it in the pool twice.
        if (this.buffer != null) {
            this.pool.put(this.buffer);
            this.buffer = null;
        }
    }

    @Override
    public final void flush() throws IOException {
        if (this.count > 0) {
            this.file.write(this.buffer, 0, this.count);
            this.count = 0;
        }
        this.file.flush();
    }
}
