/*
 * Adapts two kinds of byte source to InputStream, chosen by kind. Kind 0 reads straight from a
 * SegmentBuffer. Any other kind reads from a SourceReader, refilling its buffer from the
 * underlying source in 8192-byte chunks when the buffer is empty. Only the SourceReader path
 * throws IOException once the reader is closed, since the SegmentBuffer path has no closed state.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;

public final class BufferedSourceInputStream extends InputStream {
    public final int kind;
    public final SourceBase source;

    public BufferedSourceInputStream(SourceBase source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    private final void noop() {}

    @Override // java.io.InputStream
    public final int available() throws IOException {
        switch (this.kind) {
            case 0:
                // The size is a long, so it is capped at Integer.MAX_VALUE before the cast; a size
                // of 3,000,000,000 reports 2147483647.
                return (int) Math.min(((SegmentBuffer) this.source).size, 2147483647L);
            default:
                SourceReader bufferedSource = (SourceReader) this.source;
                if (!bufferedSource.closed) {
                    // Counts only bytes already buffered and makes no read from the source.
                    return (int) Math.min(bufferedSource.buffer.size, 2147483647L);
                }
                throw new IOException("closed");
        }
    }

    @Override // java.io.InputStream
    public final void close() throws IOException {
        switch (this.kind) {
            case 0:
                // Closing does nothing for a SegmentBuffer, so it can still be read afterwards.
                break;
            default:
                ((SourceReader) this.source).close();
                break;
        }
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        switch (this.kind) {
            case 0:
                SegmentBuffer buffer = (SegmentBuffer) this.source;
                if (buffer.size > 0) {
                    // Masking with 255 turns a signed byte such as -1 into 255, which leaves -1
                    // free to mean end of stream.
                    return buffer.readByte() & 255;
                }
                return -1;
            default:
                SourceReader bufferedSource = (SourceReader) this.source;
                if (!bufferedSource.closed) {
                    SegmentBuffer buffer2 = bufferedSource.buffer;
                    // When the buffer is empty, one read of up to 8192 bytes is tried first, and
                    // -1 from that read means end of stream.
                    return (buffer2.size != 0 || bufferedSource.source.read(buffer2, 8192L) != -1) ? buffer2.readByte() & 255 : -1;
                }
                throw new IOException("closed");
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return this.source + ".inputStream()";
            default:
                return this.source + ".inputStream()";
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] bytes, int offset, int byteCount) throws IOException {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(bytes, "sink");
                return ((SegmentBuffer) this.source).read(bytes, offset, byteCount);
            default:
                Intrinsics.checkNotNullParameter(bytes, "data");
                SourceReader bufferedSource = (SourceReader) this.source;
                if (!bufferedSource.closed) {
                    // The offset and count are checked against the array length before anything is
                    // read from the source.
                    FeatureFlags.checkOffsetAndCount(bytes.length, offset, byteCount);
                    SegmentBuffer buffer = bufferedSource.buffer;
                    // Returns whatever buffer.read gives, which may be fewer than byteCount; there
                    // is no loop to fill the rest.
                    return (buffer.size != 0 || bufferedSource.source.read(buffer, 8192L) != -1) ? buffer.read(bytes, offset, byteCount) : -1;
                }
                throw new IOException("closed");
        }
    }
}
