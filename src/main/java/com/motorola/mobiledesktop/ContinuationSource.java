/*
 * Reads the payload of a header block that spans several frames, joining the payloads of
 * consecutive continuation frames into one stream. left holds the bytes still unread in the
 * current frame. When left reaches zero, read skips that frame's padding and stops if the frame
 * carried flag 4. Otherwise it parses the next 9-byte frame header from the source: a 3-byte
 * length, a type byte, a flags byte and a 4-byte stream id. Each new header must have type 9 and
 * the same stream id, or reading fails with an IOException.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Timeout;
import okio.ByteString;

public final class ContinuationSource implements ByteSource2 {
    /**
     * These fields hold the current frame's state: flags and streamId come from its header, length
     * is its declared size, left is the payload not yet read, and padding is the number of bytes
     * to skip after it.
     */
    public int flags;
    public int left;
    public int length;
    public int padding;
    public final BufferedSource source;
    public int streamId;

    public ContinuationSource(BufferedSource bufferedSource) {
        Intrinsics.checkNotNullParameter(bufferedSource, "source");
        this.source = bufferedSource;
    }

    @Override // com.motorola.mobiledesktop.ByteSource2
    public final void close() {
    }

    @Override // com.motorola.mobiledesktop.ByteSource2
    public final long read(Buffer buffer2, long j) throws IOException {
        Intrinsics.checkNotNullParameter(buffer2, "sink");
        while (true) {
            int i = this.left;
            BufferedSource bufferedSource = this.source;
            if (i != 0) {
                // At most left bytes are requested, so a read never runs into the next frame's
                // header. For example, with left = 10 and j = 8192, only 10 bytes are read.
                long read = bufferedSource.read(buffer2, Math.min(j, i));
                if (read == -1) {
                    return -1L;
                }
                this.left -= (int) read;
                return read;
            }
            bufferedSource.skip(this.padding);
            this.padding = 0;
            if ((this.flags & 4) != 0) {
                return -1L;
            }
            // The previous stream id is kept so the next header can be checked against it.
            int i2 = this.streamId;
            this.left = Util.readMedium(bufferedSource);
            this.length = this.left;
            int readByte = bufferedSource.readByte() & 255;
            this.flags = bufferedSource.readByte() & 255;
            Logger logger = FrameLogging.logger;
            if (logger.isLoggable(Level.FINE)) {
                ByteString byteString = FrameConstants.prefix;
                logger.fine(FrameConstants.formatHeader(true, this.streamId, this.length, readByte, this.flags));
            }
            // The top bit of the stream id is reserved, so it is masked off.
            this.streamId = bufferedSource.readInt() & Integer.MAX_VALUE;
            if (readByte != 9) {
                throw new IOException(readByte + " != TYPE_CONTINUATION");
            }
            if (this.streamId != i2) {
                throw new IOException("TYPE_CONTINUATION streamId changed");
            }
        }
    }

    @Override // com.motorola.mobiledesktop.ByteSource2
    public final Timeout timeout() {
        return this.source.source.timeout();
    }
}
