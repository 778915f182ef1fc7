/*
 * Reads the bytes between a ByteBuffer's position and its limit as an InputStream. Reading and
 * skipping move the buffer's own position, so the buffer and the stream share one cursor. mark and
 * reset save and restore that position.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
    public final ByteBuffer buffer;
    /**
     * -1 means no mark is set, and reset throws until mark has been called.
     */
    public int markPosition = -1;

    public ByteBufferInputStream(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override // java.io.InputStream
    public final int available() {
        return this.buffer.remaining();
    }

    @Override // java.io.InputStream
    public final synchronized void mark(int readLimit) {
        // readLimit is ignored, so the mark stays valid however many bytes are read after it.
        this.markPosition = this.buffer.position();
    }

    @Override // java.io.InputStream
    public final boolean markSupported() {
        return true;
    }

    @Override // java.io.InputStream
    public final int read() {
        if (!this.buffer.hasRemaining()) {
            return -1;
        }
        // The mask maps bytes to 0–255, so 0xFF returns 255 and not -1, which would signal end of
        // stream.
        return this.buffer.get() & 255;
    }

    @Override // java.io.InputStream
    public final int read(byte[] bytes, int offset, int length) {
        if (!this.buffer.hasRemaining()) {
            return -1;
        }
        int remaining = this.buffer.remaining();
        // Clamps to what is left: with 10 bytes remaining, a request for 16 copies 10 and returns
        // 10.
        if (length > remaining) {
            length = remaining;
        }
        this.buffer.get(bytes, offset, length);
        return length;
    }

    @Override // java.io.InputStream
    public final synchronized void reset() throws IOException {
        if (this.markPosition == -1) {
            throw new IOException("Cannot reset to unset mark position");
        }
        ((Buffer) this.buffer).position(this.markPosition);
    }

    @Override // java.io.InputStream
    public final long skip(long count) {
        if (!this.buffer.hasRemaining()) {
            return 0L;
        }
        long remaining = this.buffer.remaining();
        if (count > remaining) {
            count = remaining;
        }
        ByteBuffer byteBuffer = this.buffer;
        ((Buffer) byteBuffer).position((int) (byteBuffer.position() + count));
        return count;
    }
}
