/*
 * Reads a file as a byte stream with random access, through 4096-byte blocks read from a
 * RandomAccessFile and kept in a BlockCache keyed by block start. seek is the only place blocks
 * are loaded, and it sets currentBlock, blockOffset and position together. read, skip, rewind and
 * peek move blockOffset within the current block and call seek when they leave it. The file length
 * is taken once at construction, and no read returns bytes at or past it.
 */
package com.motorola.mobiledesktop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class CachedFileInputStream extends InputStream implements SeekableInput {
    public final int blockSize = 4096;
    /**
     * Clears the low 12 bits, turning any position into the start of its block, e.g. 10000 & -4096
     * = 8192.
     */
    public final long blockMask = -4096;
    public final int maxCachedBlocks = 1000;
    /**
     * When non-null, seek takes this array for the next block it loads instead of allocating one,
     * and sets the field back to null.
     */
    public byte[] spareBlock = null;
    public final BlockCache blockCache = new BlockCache(this);
    public final long length;
    public final RandomAccessFile file;
    /**
     * -1 matches no real block start, so the first seek always loads a block.
     */
    public long currentBlockStart = -1;
    public byte[] currentBlock = new byte[4096];
    /**
     * Index of the next byte in currentBlock; it equals blockSize once the block is consumed,
     * which makes the next read call seek.
     */
    public int blockOffset = 0;
    public long position = 0;

    public CachedFileInputStream(File file2) throws IOException {
        this.file = new RandomAccessFile(file2, "r");
        this.length = file2.length();
        // Loads the first block so that read can index currentBlock straight away.
        seek(0);
    }

    @Override
    public final int read() throws IOException {
        if (this.position >= this.length) {
            return -1;
        }
        // A consumed block means position sits on the next block's start, e.g. position 4096 with
        // blockOffset 4096, so seek loads block 4096 at offset 0.
        if (this.blockOffset == this.blockSize) {
            seek(this.position);
        }
        this.position++;
        byte[] bArr = this.currentBlock;
        int i = this.blockOffset;
        this.blockOffset = i + 1;
        // Masking with 255 gives 0..255, keeping -1 free to mean end of stream.
        return bArr[i] & 255;
    }

    @Override
    public final int available() {
        // Capped at Integer.MAX_VALUE because the remaining byte count is a long.
        return (int) Math.min(this.length - this.position, 2147483647L);
    }

    @Override
    public final void close() throws IOException {
        this.file.close();
        this.blockCache.clear();
    }

    public final void rewind(int i) throws IOException {
        // Moves back i bytes through seek, which may bring an earlier block back from the cache.
        seek(this.position - ((long) i));
    }

    @Override
    public final long skip(long j) throws IOException {
        long j2 = this.position;
        // Clamps the skip to the bytes left, so the return value is the distance actually moved.
        if (this.length - j2 < j) {
            j = this.length - j2;
        }
        int i = this.blockSize;
        // A skip that stays inside the current block or lands exactly on its end only moves
        // blockOffset; e.g. offset 4000 plus 96 reaches 4096 and the next read loads the next
        // block, while plus 97 goes through seek now.
        if (j >= ((long) i) || ((long) this.blockOffset) + j > ((long) i)) {
            seek(j2 + j);
        } else {
            this.blockOffset = (int) (((long) this.blockOffset) + j);
            this.position = j2 + j;
        }
        return j;
    }

    @Override
    public final int read(byte[] bArr) throws IOException {
        return read(bArr, 0, bArr.length);
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        long j = this.position;
        long j2 = this.length;
        if (j >= j2) {
            return -1;
        }
        int i3 = this.blockOffset;
        int i4 = this.blockSize;
        if (i3 == i4) {
            seek(j);
        }
        // Copies at most to the end of the current block, so a large request returns a short count
        // and the caller reads again for the rest.
        int min = Math.min(i4 - this.blockOffset, i2);
        long j3 = this.position;
        // Near the end of the file the count is also cut to the bytes left: with length 10000 and
        // position 8192, a 4096-byte request returns 1808.
        if (j2 - j3 < ((long) i4)) {
            min = Math.min(min, (int) (j2 - j3));
        }
        System.arraycopy(this.currentBlock, this.blockOffset, bArr, i, min);
        this.blockOffset += min;
        this.position += (long) min;
        return min;
    }

    @Override
    public final long getPosition() {
        return this.position;
    }

    @Override
    public final long length() {
        return this.length;
    }

    @Override
    public final boolean isAtEnd() throws IOException {
        if (peek() == -1) {
            return true;
        }
        return false;
    }

    public final int peek() throws IOException {
        // Reads one byte and steps back over it; at end of stream nothing was consumed, so no
        // rewind is needed.
        int read = read();
        if (read != -1) {
            rewind(1);
        }
        return read;
    }

    @Override
    public final void seek(long j) throws IOException {
        // load the block holding the position, from the cache or from the file
        long j2 = this.blockMask & j;
        if (j2 != this.currentBlockStart) {
            Long valueOf = Long.valueOf(j2);
            BlockCache blockCache2 = this.blockCache;
            byte[] bArr = (byte[]) blockCache2.get(valueOf);
            if (bArr == null) {
                this.file.seek(j2);
                byte[] bArr2 = this.spareBlock;
                if (bArr2 != null) {
                    this.spareBlock = null;
                    bArr = bArr2;
                } else {
                    bArr = new byte[this.blockSize];
                }
                int i = 0;
                while (true) {
                    if (i >= this.blockSize) {
                        break;
                    }
                    // Keeps reading until the block is full or the file ends; bytes past the end
                    // of the file in a last partial block are never returned, since every read
                    // stops at length.
                    int read = this.file.read(bArr, i, this.blockSize - i);
                    if (read < 0) {
                        break;
                    }
                    i += read;
                }
                // Cached under the block start, so a later seek to any position in this block
                // skips the file read.
                blockCache2.put(j2, bArr);
            }
            this.currentBlockStart = j2;
            this.currentBlock = bArr;
        }
        // Offset inside the block, e.g. seek(10000) gives block 8192 and offset 1808.
        this.blockOffset = (int) (j - this.currentBlockStart);
        this.position = j;
    }
}
