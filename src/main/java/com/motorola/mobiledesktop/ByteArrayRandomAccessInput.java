/*
 * Reads an in-memory byte array through the RandomAccessInput interface with a movable cursor.
 * Multi-byte reads are big-endian and built from the single-byte read, which returns -1 at the
 * end; close does nothing.
 */
package com.motorola.mobiledesktop;

import java.io.EOFException;
import java.io.IOException;

public final class ByteArrayRandomAccessInput extends RandomAccessInput {
    public byte[] data;
    public int position;

    @Override
    public final void close() {
    }

    @Override
    public final long getPosition() {
        return position;
    }

    @Override
    public final long size() {
        return data.length;
    }

    @Override
    public final void seek(long pos) throws IOException {
        // Positions past the end are accepted up to Integer.MAX_VALUE, and reads from there return
        // -1.
        if (pos < 0 || pos > Integer.MAX_VALUE) {
            throw new IOException(StringUtil.concat(pos, "Illegal seek position: "));
        }
        position = (int) pos;
    }

    @Override
    public final int read() {
        int i = position;
        byte[] bArr = data;
        if (i < bArr.length) {
            byte b = bArr[i];
            position = i + 1;
            // Maps a signed byte to the range 0 to 255, so -1 becomes 255 and 127 stays 127.
            return ((b + 256) % 256);
        }
        return -1;
    }

    @Override
    public final int read(byte[] b, int off, int len) {
        int i = position;
        byte[] bArr = data;
        if (i < bArr.length) {
            // Copies at most the bytes remaining. It returns -1 only when the cursor is already at
            // or past the end.
            int min = Math.min(len, bArr.length - i);
            System.arraycopy(bArr, position, b, off, min);
            position += min;
            return min;
        }
        return -1;
    }

    @Override
    public final int readUnsignedShort() throws EOFException {
        int read = read();
        int read2 = read();
        // The OR is negative if any read returned -1. Bytes read before the end stay consumed.
        if ((read | read2) < 0) {
            throw new EOFException();
        }
        // Big-endian order: bytes 0x12 and 0x34 give 0x1234, which is 4660.
        return (read << 8) + read2;
    }

    @Override
    public final short readShort() throws EOFException {
        int read = read();
        int read2 = read();
        if ((read | read2) < 0) {
            throw new EOFException();
        }
        return (short) ((read << 8) + read2);
    }

    public final int readInt() throws EOFException {
        int read = read();
        int read2 = read();
        int read3 = read();
        int read4 = read();
        if ((read | read2 | read3 | read4) < 0) {
            throw new EOFException();
        }
        return (read << 24) + (read2 << 16) + (read3 << 8) + read4;
    }

    @Override
    public final long readLong() throws EOFException {
        // Java evaluates left to right, so the first int becomes the high half. The mask stops a
        // negative low half from sign-extending and eating into the high half.
        return ((long) readInt() << 32) + (readInt() & 0xFFFFFFFFL);
    }
}
