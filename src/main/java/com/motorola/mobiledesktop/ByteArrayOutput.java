/*
 * Collects written bytes in a list of filled chunks plus one current buffer, then joins them into
 * an UnknownFieldSet. When the current buffer fills, it moves into buffers and a new, possibly
 * larger buffer takes its place. toByteString first moves the used part of the current buffer over
 * as well. The public write, toByteString and toString methods synchronize on the instance.
 */
package com.motorola.mobiledesktop;

import java.io.OutputStream;
import java.util.ArrayList;

public final class ByteArrayOutput extends OutputStream {
    public static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Total bytes already moved into buffers; bytes in the current buffer are counted by
     * bufferPos.
     */
    public int flushedSize;
    public final int initialCapacity;
    public final ArrayList buffers;
    public byte[] buffer;
    public int bufferPos;

    @Override
    public synchronized void write(int i) {
        if (this.bufferPos == this.buffer.length) {
            flushFullBuffer(1);
        }
        byte[] bArr = this.buffer;
        int i2 = this.bufferPos;
        this.bufferPos = i2 + 1;
        bArr[i2] = (byte) i;
    }

    @Override
    public synchronized void write(byte[] bytes, int offset, int length) {
        // An overflowing write fills the rest of the current buffer, then asks flushFullBuffer for
        // a buffer that holds at least the remainder, so the tail is copied in one piece. For
        // example, 1000 bytes into an empty 128-byte buffer copies 128, flushes with 872 and
        // leaves bufferPos at 872.
        if (length <= this.buffer.length - this.bufferPos) {
            System.arraycopy(bytes, offset, this.buffer, this.bufferPos, length);
            this.bufferPos += length;
            return;
        }
        int copySize = this.buffer.length - this.bufferPos;
        System.arraycopy(bytes, offset, this.buffer, this.bufferPos, copySize);
        int remaining = length - copySize;
        flushFullBuffer(remaining);
        System.arraycopy(bytes, offset + copySize, this.buffer, 0, remaining);
        this.bufferPos = remaining;
    }
    
    public ByteArrayOutput() {
        this.initialCapacity = 128;
        this.buffers = new ArrayList();
        this.buffer = new byte[128];
    }

    public final void flushFullBuffer(int i) {
        this.buffers.add(new ByteChunk(this.buffer));
        this.flushedSize += this.buffer.length;
        // The new size is the largest of the requested minimum, half the bytes flushed so far, and
        // 128. Repeatedly filling buffers gives sizes 128, 128, 192, 288.
        int newCapacity = Math.max(i, this.flushedSize >>> 1);
        this.buffer = new byte[Math.max(this.initialCapacity, newCapacity)];
        this.bufferPos = 0;
    }
    
    public final void flushPartialBuffer() {
        // A partly used buffer is copied down to its used length, and nothing is added when it is
        // empty. A full buffer is handed over as is and replaced by EMPTY_BYTES.
        if (this.bufferPos < this.buffer.length) {
            if (this.bufferPos > 0) {
                byte[] trimmed = new byte[this.bufferPos];
                System.arraycopy(this.buffer, 0, trimmed, 0, Math.min(this.buffer.length, this.bufferPos));
                this.buffers.add(new ByteChunk(trimmed));
            }
        } else {
            this.buffers.add(new ByteChunk(this.buffer));
            this.buffer = EMPTY_BYTES;
        }
        // In both branches bufferPos still holds the count just moved, so flushedSize stays the
        // running total.
        this.flushedSize += this.bufferPos;
        this.bufferPos = 0;
    }
    
    public final synchronized UnknownFieldSet toByteString() {
        flushPartialBuffer();
        ArrayList arrayList = this.buffers;
        if (arrayList == null) {
            arrayList = new ArrayList();
            for (UnknownFieldSet item : (ArrayList<UnknownFieldSet>) this.buffers) {
                arrayList.add(item);
            }
        }
        return arrayList.isEmpty() ? UnknownFieldSet.EMPTY : UnknownFieldSet.concat(arrayList.iterator(), arrayList.size());
    }

    @Override
    public final String toString() {
        String identityHashCode = Integer.toHexString(System.identityHashCode(this));
        synchronized (this) {
            return String.format("<ByteString.Output@%s size=%d>", identityHashCode, Integer.valueOf(this.flushedSize + this.bufferPos));
        }
    }
}
