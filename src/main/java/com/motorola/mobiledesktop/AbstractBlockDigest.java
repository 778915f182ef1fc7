/*
 * Runs a hash over a stream of bytes in four-byte words: input collects in a four-byte buffer,
 * each full word goes to the subclass's processBlock, and byteCount tracks the total fed in.
 * finish captures the bit length, pads the last word, and then hands control to processLength and
 * completeDigest. copyState and the copy constructor clone the buffer position and count, so a
 * running hash can be forked.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CryptoServicePurpose;

public abstract class AbstractBlockDigest implements SizedRecord, ResettableCopyable {
    /**
     * Number of bytes waiting in buffer; between calls it stays in 0..3, because a fourth byte
     * triggers processBlock and a reset to 0.
     */
    public int bufferOffset;
    public final byte[] buffer = new byte[4];
    /**
     * Counts every byte passed to update, including the padding bytes that finish feeds in after
     * it has taken the bit length.
     */
    public long byteCount;
    public final CryptoServicePurpose engine;

    public abstract void completeDigest();

    public abstract void processBlock(byte[] block, int offset);

    public abstract void processLength(long bitLength);

    public AbstractBlockDigest(CryptoServicePurpose engine) {
        this.engine = engine;
        this.bufferOffset = 0;
    }

    /**
     * Shares the source's engine and copies its buffered bytes, offset and count, so both objects
     * can go on hashing independently.
     */
    public AbstractBlockDigest(AbstractBlockDigest source) {
        this.engine = source.engine;
        copyState(source);
    }

    @Override
    public final void update(byte self) {
        byte[] buf = this.buffer;
        int pos = this.bufferOffset;
        int next = pos + 1;
        this.bufferOffset = next;
        buf[pos] = self;
        if (next == buf.length) {
            processBlock(buf, 0);
            this.bufferOffset = 0;
        }
        this.byteCount++;
    }

    @Override
    public final void update(byte[] other, int offset, int length) {
        int inLen = Math.max(0, length);
        int consumed = 0;
        // Complete a partially filled word first
        if (this.bufferOffset != 0) {
            int index = 0;
            while (true) {
                if (index >= inLen) {
                    break;
                }
                byte[] buf = this.buffer;
                int pos = this.bufferOffset;
                int next = pos + 1;
                this.bufferOffset = next;
                byte[] input = other;
                consumed = index + 1;
                buf[pos] = input[offset + index];
                if (next == buf.length) {
                    processBlock(buf, 0);
                    this.bufferOffset = 0;
                    break;
                }
                index = consumed;
            }
        }
        int inOff = offset + consumed;
        int remaining = inLen - consumed;
        int limit = inOff + remaining;
        // A word starts at inOff only while at least four bytes remain; e.g. offset 0, length 10
        // gives limit 10 and blockLimit 7, so words run at 0 and 4, and bytes 8 and 9 are
        // buffered.
        int blockLimit = limit - 3;
        // Process whole words straight from the input
        while (inOff < blockLimit) {
            processBlock(other, inOff);
            inOff += 4;
        }
        // Keep the trailing bytes for the next call
        while (inOff < limit) {
            byte[] buf = this.buffer;
            int pos = this.bufferOffset;
            this.bufferOffset = pos + 1;
            buf[pos] = other[inOff];
            inOff++;
        }
        // Adds the whole accepted length at once, which covers the bytes used to top up the
        // partial word.
        this.byteCount += inLen;
    }

    /**
     * engine is not touched, since it is final and set only by the constructors.
     */
    public final void copyState(AbstractBlockDigest that) {
        byte[] buf = that.buffer;
        System.arraycopy(buf, 0, this.buffer, 0, buf.length);
        this.bufferOffset = that.bufferOffset;
        this.byteCount = that.byteCount;
    }

    @Override
    public void reset() {
        this.byteCount = 0L;
        this.bufferOffset = 0;
        int i = 0;
        while (true) {
            byte[] buf = this.buffer;
            if (i < buf.length) {
                buf[i] = 0;
                i++;
            } else {
                return;
            }
        }
    }

    public final void finish() {
        // Taken before padding, so the padding bytes don't count; e.g. 5 bytes give 40, then 0x80
        // and two zeros fill the second word.
        long bitLength = this.byteCount << 3;
        // Append the 0x80 padding byte, then zeros until the word buffer is empty
        int self = -128;
        while (true) {
            update((byte) self);
            if (this.bufferOffset != 0) {
                self = 0;
            } else {
                processLength(bitLength);
                completeDigest();
                return;
            }
        }
    }

    @Override
    public final int getByteLength() {
        return 64;
    }
}
