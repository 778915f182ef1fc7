/*
 * Decompresses bytes from a BufferedByteSource with a java.util.zip.Inflater and writes them into
 * an okio Buffer. read calls inflateInto repeatedly until it yields bytes; it returns -1 when the
 * compressed stream ends or needs a dictionary, and throws EOFException if the source runs out
 * first. inflateInto hands the inflater the unread bytes of the source's head segment in place,
 * and pendingBytes counts how many of them have not yet been skipped on the source.
 */
package com.motorola.mobiledesktop;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Segment;

public final class InflaterSource implements ByteSource2 {
    public boolean closed;
    public final Inflater inflater;
    /**
     * Bytes of the source's head segment currently given to the inflater; they stay in the source
     * buffer until the inflater consumes them and they are skipped.
     */
    public int pendingBytes;
    public final BufferedByteSource source;

    public InflaterSource(BufferedByteSource source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    // Rethrows a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override // com.motorola.mobiledesktop.ByteSource2
    public final void close() throws IOException {
        // A repeated close does nothing, so the inflater is ended only once.
        if (this.closed) {
            return;
        }
        this.inflater.end();
        this.closed = true;
        this.source.close();
    }

    public final long inflateInto(Buffer sink, long byteCount) throws IOException {
        Inflater inflater = this.inflater;
        Intrinsics.checkNotNullParameter(sink, "sink");
        if (byteCount < 0) {
            throw new IllegalArgumentException(InstrumentedSource.withPrefix(byteCount, "byteCount < 0: ").toString());
        }
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        // A request for zero bytes returns at once without touching the inflater or the source.
        if (byteCount == 0) {
            return 0L;
        }
        try {
            // Output goes into the sink's tail segment, which is guaranteed at least one free
            // byte, and toRead is capped by the room left in that 8192-byte segment; with
            // tail.limit 8000 and byteCount 1000, toRead is 192.
            Segment tail = sink.writableSegment$okio(1);
            int toRead = (int) Math.min(byteCount, 8192 - tail.limit);
            // New input is set only after the inflater has used up earlier input, and only the
            // head segment's bytes, so input never spans segments.
            if (inflater.needsInput() && !this.source.exhausted()) {
                Segment head = this.source.buffer.head;
                Intrinsics.checkNotNull(head);
                int limit = head.limit;
                int pos = head.pos;
                int available = limit - pos;
                this.pendingBytes = available;
                inflater.setInput(head.data, pos, available);
            }
            int inflated = inflater.inflate(tail.data, tail.limit, toRead);
            int pending = this.pendingBytes;
            if (pending != 0) {
                // Consumed bytes are those handed over minus those the inflater still holds; 500
                // given with 120 remaining skips 380 on the source and leaves pendingBytes at 120.
                int consumed = pending - inflater.getRemaining();
                this.pendingBytes -= consumed;
                this.source.skip(consumed);
            }
            if (inflated > 0) {
                tail.limit += inflated;
                long size = sink.size();
                sink.setSize$okio(size + inflated);
                return inflated;
            }
            // When nothing was inflated and the tail segment is still empty, it is unlinked from
            // the sink and passed to ZipFiles.scatterToByteArray, so the sink keeps no empty
            // segment.
            if (tail.pos == tail.limit) {
                sink.head = tail.pop();
                ZipFiles.scatterToByteArray(tail);
            }
            return 0L;
        } catch (DataFormatException e) {
            throw new IOException(e);
        }
    }

    @Override // com.motorola.mobiledesktop.ByteSource2
    public final Deadline timeout() {
        return this.source.source.timeout();
    }

    @Override // com.motorola.mobiledesktop.ByteSource2
    public final long read(Buffer sink, long byteCount) {
        try {
            Intrinsics.checkNotNullParameter(sink, "sink");
            do {
                // A zero result while source bytes remain means the inflater needed more input, so
                // the loop feeds it again.
                long inflated = inflateInto(sink, byteCount);
                if (inflated > 0) {
                    return inflated;
                }
                Inflater inflater = this.inflater;
                // -1 marks end of stream: either the compressed data has ended or a preset
                // dictionary is required, which this source never supplies.
                if (inflater.finished() || inflater.needsDictionary()) {
                    return -1L;
                }
            } while (!this.source.exhausted());
            // The source ran dry before the inflater finished, so the compressed stream is
            // truncated.
            throw new EOFException("source exhausted prematurely");
        } catch (Throwable th) {
            // Checked exceptions such as IOException pass through unchanged even though read does
            // not declare them.
            throw sneakyThrow(th);
        }
    }
}
