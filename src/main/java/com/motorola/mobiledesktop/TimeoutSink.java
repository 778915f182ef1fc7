/*
 * Forwards byte-sink calls in one of two modes chosen by the constructor. Kind 0 forwards close,
 * flush and write to another TimeoutSink, calling i() on the bq8 before each delegate call and j()
 * after it, and turns a true result from j() into the exception that l() returns. Kind 1 copies
 * bytes from an okio Buffer straight into an OutputStream, calling the timeout's f() before each
 * segment. Checked exceptions are rethrown unchanged through sneakyThrow.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;

public final class TimeoutSink implements ByteSink3 {
    public final int kind;
    public final Object delegate;
    /**
     * Returned as is by timeout() in both modes.
     */
    public final bq8 timeout;

    /**
     * Kind 0 constructor, where the delegate is the wrapped TimeoutSink.
     */
    public TimeoutSink(bq8 asyncTimeout, TimeoutSink timeoutSink) {
        this.kind = 0;
        this.timeout = asyncTimeout;
        this.delegate = timeoutSink;
    }

    @Override // com.motorola.mobiledesktop.ByteSink3
    public final void close() {
        try {
            switch (this.kind) {
                case 0:
                    TimeoutSink timeoutSink = (TimeoutSink) this.delegate;
                    bq8 asyncTimeout = this.timeout;
                    asyncTimeout.i();
                    try {
                        try {
                            timeoutSink.close();
                        } catch (Exception e) {
                            // Non-IOExceptions pass through untouched. An IOException is replaced
                            // by the result of l(e) only when j() returns true.
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            throw asyncTimeout.j() ? asyncTimeout.l((IOException) e) : e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.j();
                        throw e;
                    }
                    // Even when the delegate succeeded, a true result from j() fails the call with
                    // l(null).
                    if (asyncTimeout.j()) {
                        throw asyncTimeout.l(null);
                    }
                    return;
                default:
                    ((OutputStream) this.delegate).close();
                    return;
            }
        } catch (Throwable thrown) {
            // Catching Throwable lets the switch body throw checked exceptions, and sneakyThrow
            // rethrows the same object without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.motorola.mobiledesktop.ByteSink3
    public final void flush() {
        try {
            switch (this.kind) {
                case 0:
                    TimeoutSink timeoutSink = (TimeoutSink) this.delegate;
                    bq8 asyncTimeout = this.timeout;
                    // Uses the same i() and j() bracket as close, around the delegate's flush.
                    asyncTimeout.i();
                    try {
                        try {
                            timeoutSink.flush();
                        } catch (Exception e) {
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            throw asyncTimeout.j() ? asyncTimeout.l((IOException) e) : e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.j();
                        throw e;
                    }
                    if (asyncTimeout.j()) {
                        throw asyncTimeout.l(null);
                    }
                    return;
                default:
                    ((OutputStream) this.delegate).flush();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.motorola.mobiledesktop.ByteSink3
    public final n79 timeout() {
        switch (this.kind) {
            case 0:
                return this.timeout;
            default:
                return this.timeout;
        }
    }

    public final String toString() {
        switch (this.kind) {
            case 0:
                // Shows AsyncTimeout.sink(<delegate>) in kind 0 and sink(<stream>) in kind 1,
                // using the delegate's own toString.
                return "AsyncTimeout.sink(" + ((TimeoutSink) this.delegate) + ')';
            default:
                return "sink(" + ((OutputStream) this.delegate) + ')';
        }
    }

    @Override // com.motorola.mobiledesktop.ByteSink3
    public final void write2(Buffer buffer2, long j) {
        try {
            switch (this.kind) {
                case 0:
                    Intrinsics.checkNotNullParameter(buffer2, "source");
                    // The count is checked against the buffer size before anything is written, and
                    // a count of 0 returns without calling the delegate.
                    FeatureFlags.checkOffsetAndCount(buffer2.size(), 0, j);
                    long j2 = j;
                    while (true) {
                        long j3 = 0;
                        if (j2 <= 0) {
                            return;
                        }
                        ub8 segment = buffer2.head;
                        Intrinsics.checkNotNull(segment);
                        // Gathers whole segments, adding c minus b for each, until the total
                        // reaches 65536 or covers what is left, and caps it at what is left. For
                        // example, 100000 bytes in 8192-byte segments go out as 65536 (eight
                        // segments), then 34464. Uneven segments can push a chunk past 65536; for
                        // example, 60000 plus 8192 gives 68192.
                        while (true) {
                            if (j3 >= 65536) {
                                break;
                            }
                            j3 += (long) (segment.c - segment.b);
                            if (j3 >= j2) {
                                j3 = j2;
                                break;
                            }
                            ub8 segment2 = segment.f;
                            Intrinsics.checkNotNull(segment2);
                            segment = segment2;
                        }
                        TimeoutSink timeoutSink = (TimeoutSink) this.delegate;
                        bq8 asyncTimeout = this.timeout;
                        asyncTimeout.i();
                        try {
                            try {
                                // Each chunk gets its own i() and j() calls, and a failing chunk
                                // ends the loop with the remaining bytes unsent.
                                timeoutSink.write2(buffer2, j3);
                            } catch (Exception e) {
                                if (!(e instanceof IOException)) {
                                    throw e;
                                }
                                throw asyncTimeout.j() ? asyncTimeout.l((IOException) e) : e;
                            }
                        } catch (Throwable e) {
                            asyncTimeout.j();
                            throw e;
                        }
                        if (asyncTimeout.j()) {
                            throw asyncTimeout.l(null);
                        }
                        j2 -= j3;
                    }
                default:
                    Intrinsics.checkNotNullParameter(buffer2, "source");
                    FeatureFlags.checkOffsetAndCount(buffer2.size(), 0, j);
                    long j4 = j;
                    while (j4 > 0) {
                        // f() runs before every segment copy, not once per call.
                        this.timeout.f();
                        ub8 segment3 = buffer2.head;
                        Intrinsics.checkNotNull(segment3);
                        // Copies at most one segment per pass. For example, 10000 bytes with a
                        // head segment whose c minus b is 8192 write 8192, move b up to c and
                        // shrink the buffer size by 8192. The head is then swapped for
                        // segment3.a() and the consumed segment passed to xb8.a. The next pass
                        // writes up to the remaining 1808 from the new head.
                        int min = (int) Math.min(j4, (long) (segment3.c - segment3.b));
                        int i = segment3.b;
                        ((OutputStream) this.delegate).write(segment3.a, i, min);
                        int i2 = segment3.b + min;
                        segment3.b = i2;
                        long j5 = (long) min;
                        j4 -= j5;
                        buffer2.setSize$okio(buffer2.size() - j5);
                        if (i2 == segment3.c) {
                            buffer2.head = segment3.a();
                            xb8.a(segment3);
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 1 constructor, where writes go to the given OutputStream.
     */
    public TimeoutSink(OutputStream outputStream, bq8 asyncTimeout) {
        this.kind = 1;
        this.delegate = outputStream;
        this.timeout = asyncTimeout;
    }

    // Rethrows checked exceptions that the sink interface does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
