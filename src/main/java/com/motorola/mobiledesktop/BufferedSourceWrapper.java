/*
 * Wraps an okio Source with its own Buffer, refilling that buffer in chunks of up to 8192 bytes
 * from the underlying source whenever it runs empty, and handing buffered bytes to the caller's
 * sink. Reads throw once close has run. Calling close again does nothing, and the first call
 * closes the source and discards any buffered bytes.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Source;
import okio.Timeout;

public final class BufferedSourceWrapper implements Source {

    public final Source source;

    public final Buffer buffer;

    public boolean closed;

    public BufferedSourceWrapper(Source source) {
        this.source = source;
        this.buffer = new Buffer();
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        // The XOR with true negates closed, so this branch runs only after close.
        if (!(this.closed ^ true)) {
            throw new IllegalStateException("Source is closed.");
        }
        Buffer buffer3 = this.buffer;
        // The underlying source is read only when the buffer is empty. Its -1 means end of stream
        // and is passed straight through.
        if (buffer3.size() == 0 && this.source.read(buffer3, 8192L) == -1) {
            return -1L;
        }
        // Hands over at most byteCount bytes, capped at 8192, and never more than is buffered.
        return this.buffer.read(sink, Math.min(byteCount, Math.min(8192L, this.buffer.size())));
    }

    @Override
    public final void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.source.close();
        this.buffer.clear();
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public final String toString() {
        return "buffered(" + this.source + ")";
    }

}
