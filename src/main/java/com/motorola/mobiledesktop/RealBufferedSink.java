/*
 * Buffers writes in memory and passes them on to an underlying ByteSink3. Each write method checks
 * closed, appends to the okio Buffer and then calls emitCompleteSegments. That call forwards only
 * fully filled segments and keeps the partial tail, so small writes are batched. flush forwards
 * everything and then flushes the sink. close forwards what remains, closes the sink and marks
 * this sink closed; after that, writes and flush throw IllegalStateException.
 */
package com.motorola.mobiledesktop;

import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Timeout;
import okio.ByteString;

public final class RealBufferedSink implements ByteSink {
    public final Buffer buffer;
    public final ByteSink3 sink;
    /**
     * Only close sets this, and nothing resets it, so a closed sink stays closed.
     */
    public boolean closed;

    public RealBufferedSink(ByteSink3 sink) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        this.sink = sink;
        this.buffer = new Buffer();
    }

    @Override
    public final Buffer buffer2() {
        return this.buffer;
    }

    @Override
    public final void close() {
        try {
            ByteSink3 sink = this.sink;
            // A second close returns at once, so calling close again does nothing.
            if (closed) {
                return;
            }
            Throwable thrown = null;
            try {
                Buffer buffer = this.buffer;
                long pendingByteCount = buffer.size();
                if (pendingByteCount > 0) {
                    // If forwarding the tail throws, the underlying sink is still closed. The
                    // first failure is kept and rethrown after closed is set, so a failed close is
                    // not retried.
                    sink.write2(buffer, pendingByteCount);
                }
            } catch (Throwable e) {
                thrown = e;
            }
            try {
                sink.close();
            } catch (Throwable e) {
                if (thrown == null) {
                    thrown = e;
                }
            }
            closed = true;
            if (thrown != null) {
                throw thrown;
            }
        } catch (Throwable t) {
            // Rethrows the throwable as it is, checked exceptions included, without wrapping it.
            throw rethrowUnchecked(t);
        }
    }

    public final ByteSink emitCompleteSegments() {
        if (closed)
            throw new IllegalStateException("closed");
        Buffer buffer = this.buffer;
        // okio counts only bytes in segments that can no longer take appends. For example, with
        // 10000 bytes buffered in 8192-byte segments, 8192 are forwarded and 1808 stay for later
        // writes.
        long completeSegmentByteCount = buffer.completeSegmentByteCount();
        if (completeSegmentByteCount > 0)
            sink.write2(buffer, completeSegmentByteCount);
        return this;
    }

    @Override
    public final void flush() {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        Buffer buffer = this.buffer;
        long pendingByteCount = buffer.size();
        ByteSink3 sink = this.sink;
        if (pendingByteCount > 0L) {
            sink.write2(buffer, pendingByteCount);
        }
        // The underlying sink is flushed after forwarding so that the flush covers every buffered
        // byte.
        sink.flush();
    }

    @Override
    public final boolean isOpen() {
        return !closed;
    }

    @Override
    public final long readAllFrom(ByteSource2 source) {
        long totalBytesRead = 0L;
        // Reads chunks of up to 8192 bytes until the source returns -1, then returns the total.
        // source must be a SourceAdapter or the cast throws. The closed check happens in
        // emitCompleteSegments, after the first chunk has been read.
        while (true) {
            Buffer buffer = this.buffer;
            SourceAdapter adapter = (SourceAdapter) source;
            long bytesRead = adapter.read(buffer, 8192L);
            if (bytesRead == -1) {
                break;
            }
            totalBytesRead += bytesRead;
            emitCompleteSegments();
        }
        return totalBytesRead;
    }

    @Override
    public final ByteSink writeByte(int value) {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeByte(value);
        emitCompleteSegments();
        return this;
    }

    @Override
    public final ByteSink writeByteString(ByteString byteString) {
        Intrinsics.checkNotNullParameter(byteString, "byteString");
        if (closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeByteString(byteString);
        emitCompleteSegments();
        return this;
    }

    @Override
    public final ByteSink writeDecimalLong(long value) {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        // Writes the value as decimal ASCII digits, so -42 appends the three bytes of "-42".
        this.buffer.writeDecimalLong(value);
        emitCompleteSegments();
        return this;
    }

    public final ByteSink writeInt(int value) {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        // Appends the four bytes in big-endian order, so writeInt(1) adds 00 00 00 01.
        this.buffer.writeInt(value);
        emitCompleteSegments();
        return this;
    }

    @Override
    public final void write2(Buffer source, long byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (closed) {
            throw new IllegalStateException("closed");
        }
        buffer.write2(source, byteCount);
        emitCompleteSegments();
    }

    @Override
    public final int write(ByteBuffer source) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (closed) {
            throw new IllegalStateException("closed");
        }
        // Drains every remaining byte of source into the buffer and returns how many there were.
        int byteCount = buffer.write(source);
        emitCompleteSegments();
        return byteCount;
    }

    @Override
    public final ByteSink write(byte[] source) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeByteArray(source);
        emitCompleteSegments();
        return this;
    }

    @Override
    public final ByteSink writeBytesRange(int offset, int byteCount, byte[] source) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(source, offset, byteCount);
        emitCompleteSegments();
        return this;
    }

    @Override
    public final ByteSink writeUtf8(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        if (closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeUtf8(string);
        emitCompleteSegments();
        return this;
    }

    @Override
    public final ByteSink writeUtf8Range(int beginIndex, int endIndex, String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        if (closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeUtf8Range(beginIndex, endIndex, string);
        emitCompleteSegments();
        return this;
    }

    @Override
    public final Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast to the inferred type parameter lets checked throwables pass without a
        // throws clause. The RuntimeException return type exists only so callers can write throw;
        // the method never returns normally.
        throw (T) thrown;
    }
}
