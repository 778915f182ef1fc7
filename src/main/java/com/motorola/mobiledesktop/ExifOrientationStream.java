/*
 * Wraps an input stream so that, after the source's first two bytes, a fixed 29-byte table and
 * then one orientation byte are emitted, and the source then continues from its third byte.
 * bytesRead counts bytes handed to the caller, and both read methods use it to decide whether a
 * byte comes from the source, the table or the orientation field. Because that counter can only
 * grow, mark and reset are refused.
 */
package com.motorola.mobiledesktop;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationStream extends FilterInputStream {
    public static final byte[] exifHeader;
    public static final int orientationOffset;
    public int bytesRead;
    public final byte orientation;

    static {
        byte[] header = {-1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0};
        exifHeader = header;
        orientationOffset = 31;
    }

    public ExifOrientationStream(InputStream inputStream, int i) {
        super(inputStream);
        // The accepted range is -1 to 8; anything else throws before the stream can be used.
        if (i < -1 || i > 8) {
            throw new IllegalArgumentException(MiscUtils.appendInt(i, "Cannot add invalid orientation: "));
        }
        this.orientation = (byte) i;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final boolean markSupported() {
        return false;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        int read;
        int position = this.bytesRead;
        int offset = orientationOffset;
        // Positions 2 to 30 map to table indices 0 to 28, so position 5 yields exifHeader[3];
        // position 31 yields the orientation. None of these positions consume a source byte.
        if (position >= 2 && position <= offset) {
            if (position == offset) {
                read = this.orientation;
            } else {
                read = exifHeader[position - 2] & 255;
            }
        } else {
            read = super.read();
        }
        if (read != -1) {
            this.bytesRead++;
        }
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final void reset() {
        throw new UnsupportedOperationException();
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long n) throws IOException {
        long skip = super.skip(n);
        if (skip > 0) {
            // Skipped source bytes advance the same counter that places the inserted bytes.
            this.bytesRead = (int) (this.bytesRead + skip);
        }
        return skip;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read;
        int position = this.bytesRead;
        int orientationPosition = orientationOffset;
        if (position > orientationPosition) {
            read = super.read(buffer, offset, length);
        } else if (position == orientationPosition) {
            buffer[offset] = this.orientation;
            read = 1;
        } else {
            // Before position 2, only the bytes still missing from the first two are requested
            // from the source, so a bulk read never crosses the insertion point.
            if (position < 2) {
                read = super.read(buffer, offset, 2 - position);
            } else {
                // Copies no further than the orientation slot: at position 2 with length 100 this
                // returns 29 table bytes, and the next call writes the orientation byte alone.
                int min = Math.min(orientationPosition - position, length);
                System.arraycopy(exifHeader, this.bytesRead - 2, buffer, offset, min);
                read = min;
            }
        }
        if (read > 0) {
            this.bytesRead += read;
        }
        return read;
    }
}
