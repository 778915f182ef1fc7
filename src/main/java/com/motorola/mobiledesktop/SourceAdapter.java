/*
 * Byte source with two modes picked by constructor. One reads from an InputStream straight into
 * okio Buffer segments after checking a Timeout. The other wraps another SourceAdapter so that
 * each read and close runs between enter and exit of an AsyncTimeout, turning calls that overran
 * the deadline into timeout exceptions. primary and secondary are untyped and cast by kind, so
 * their types must match what the constructor that set kind stored.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Okio;
import okio.AsyncTimeout;
import okio.Segment;
import okio.Timeout;

public final class SourceAdapter implements ByteSource2 {
    // 0: a SourceAdapter guarded by an AsyncTimeout, 1: reads from an InputStream
    public final int kind;
    /**
     * kind 1: the InputStream; kind 0: the AsyncTimeout.
     */
    public final Object primary;
    /**
     * kind 1: the Timeout; kind 0: the wrapped SourceAdapter.
     */
    public final Object secondary;

    public SourceAdapter(InputStream inputStream, Timeout timeout) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(inputStream, "input");
        this.primary = inputStream;
        this.secondary = timeout;
    }

    public SourceAdapter(AsyncTimeout asyncTimeout, SourceAdapter source) {
        this.kind = 0;
        this.primary = asyncTimeout;
        this.secondary = source;
    }

    @Override
    public void close() {
        try {
            switch (this.kind) {
                case 0:
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.primary;
                    // enter arms the timeout before delegating, and every path below calls exit to
                    // disarm it before leaving.
                    asyncTimeout.enter();
                    try {
                        try {
                            // lets the compiler accept the IOException handler below
                            if (false) {
                                throw (IOException) null;
                            }
                            ((SourceAdapter) this.secondary).close();
                        } catch (IOException e) {
                            // An IOException is replaced by a timeout exception built from it only
                            // when exit reports that the deadline passed during the call.
                            throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.exit();
                        throw e;
                    }
                    // A close that finished normally still fails if the deadline passed while it
                    // ran.
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return;
                default:
                    ((InputStream) this.primary).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public long read(Buffer buffer2, long j) {
        try {
            switch (this.kind) {
                case 0:
                    Intrinsics.checkNotNullParameter(buffer2, "sink");
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.primary;
                    // Same guard as close: arm, delegate to the wrapped source, disarm.
                    asyncTimeout.enter();
                    long read;
                    try {
                        try {
                            // lets the compiler accept the IOException handler below
                            if (false) {
                                throw (IOException) null;
                            }
                            read = ((SourceAdapter) this.secondary).read(buffer2, j);
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.exit();
                        throw e;
                    }
                    // A successful read is still reported as a timeout if the deadline passed,
                    // even though its bytes may already be in the sink.
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return read;
                default:
                    Intrinsics.checkNotNullParameter(buffer2, "sink");
                    long j2 = 0;
                    // A zero byteCount returns 0 without touching the stream or the timeout; a
                    // negative one is rejected.
                    if (j != 0) {
                        if (j < 0) {
                            throw new IllegalArgumentException(LogUtil.describe(j, "byteCount < 0: ").toString());
                        }
                        try {
                            ((Timeout) this.secondary).throwIfReached();
                            // Takes the buffer's tail segment if it has at least one free byte,
                            // otherwise a new one appended to the buffer.
                            Segment writableSegment = buffer2.writableSegment$okio(1);
                            // Caps the read at the free space in the 8192-byte segment: with limit
                            // 8000 and a request of 1000, at most 192 bytes are read.
                            int min = (int) Math.min(j, 8192 - writableSegment.limit);
                            int read2 = ((InputStream) this.primary).read(writableSegment.data, writableSegment.limit, min);
                            if (read2 == -1) {
                                // At end of stream, an empty tail segment is unlinked and
                                // recycled, so EOF leaves the buffer as it was.
                                if (writableSegment.pos == writableSegment.limit) {
                                    buffer2.head = writableSegment.pop();
                                    SegmentPool.recycle(writableSegment);
                                    return -1L;
                                }
                                return -1L;
                            }
                            // Advances the segment's limit and the buffer's size by the same count
                            // so that both agree on the new bytes.
                            writableSegment.limit += read2;
                            long j3 = read2;
                            buffer2.setSize$okio(buffer2.size() + j3);
                            return j3;
                        } catch (AssertionError e2) {
                            // Only Android's "getsockname failed" AssertionErrors become IOExceptions;
                            // any other is rethrown unchanged.
                            if (Okio.isAndroidGetsocknameError(e2)) {
                                throw new IOException(e2);
                            }
                            throw e2;
                        }
                    }
                    return j2;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Timeout timeout() {
        switch (this.kind) {
            case 0:
                // The wrapper exposes the AsyncTimeout itself, so deadlines set through timeout()
                // govern the wrapped source's calls.
                return (AsyncTimeout) this.primary;
            default:
                return (Timeout) this.secondary;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.source(" + ((SourceAdapter) this.secondary) + ")";
            default:
                return "source(" + ((InputStream) this.primary) + ")";
        }
    }

    // rethrows checked exceptions that the overridden methods do not declare
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
