/*
 * Serves an in-memory ByteBuffer to Android media APIs as a MediaDataSource. Reads move the
 * buffer's own position, and the buffer's limit is the reported size.
 */
package com.motorola.mobiledesktop;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaSource extends MediaDataSource {

    public final ByteBuffer buffer;

    public ByteBufferMediaSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void close() {
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public int readAt(long position, byte[] data, int offset, int desiredSize) {
        // Returning -1 signals end of data. For example, position 100 on a buffer with limit 100
        // returns -1.
        if (position >= buffer.limit()) {
            return -1;
        }
        ((Buffer) buffer).position((int) position);
        // Example: position 90, limit 100 and desiredSize 32 copy 10 bytes and return 10.
        int sizeToRead = Math.min(desiredSize, buffer.remaining());
        buffer.get(data, offset, sizeToRead);
        return sizeToRead;
    }
}
