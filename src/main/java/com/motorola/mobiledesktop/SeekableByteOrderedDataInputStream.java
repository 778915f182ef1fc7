/*
 * Adds absolute seeking to ByteOrderedDataInputStream by marking the stream start once and
 * resetting to that mark whenever a seek moves backwards.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteOrderedDataInputStream extends ByteOrderedDataInputStream {
    public SeekableByteOrderedDataInputStream(InputStream in) {
        super(in);
        // Streams without mark support are rejected, since seek relies on reset.
        if (in.markSupported()) {
            this.dataStream.mark(Integer.MAX_VALUE);
            return;
        }
        throw new IllegalArgumentException("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
    }

    /**
     * From position 100, seeking to 150 skips 50 bytes, while seeking to 40 resets to the start,
     * sets position 0 and skips 40.
     */
    public final void seek(long offset) throws IOException {
        int i = this.position;
        if (i > offset) {
            this.position = 0;
            this.dataStream.reset();
        } else {
            offset -= i;
        }
        skipFully((int) offset);
    }

    public SeekableByteOrderedDataInputStream(byte[] bytes) {
        super(bytes);
        this.dataStream.mark(Integer.MAX_VALUE);
    }
}
