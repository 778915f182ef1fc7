/*
 * Buffers outgoing bytes and hands them to the stream's b.Q in frames, locking on the stream
 * object for its counters and for the closed flag. write sends frames while 16384 or more bytes
 * are buffered and flush sends everything. close sends the rest marked final, or an empty final
 * frame, then marks the sink closed, flushes b and calls a() on the stream.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;

public final class StreamDataSink implements ByteSink3 {
    public final Buffer buffer;
    public boolean closed;
    public final eh4 stream;
    public final boolean finished;

    public StreamDataSink(eh4 stream, boolean finished) {
        this.stream = stream;
        this.finished = finished;
        this.buffer = new Buffer();
    }

    @Override
    public final void write2(Buffer source, long byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        byte[] emptyBytes = qm9.a;
        this.buffer.write2(source, byteCount);

        // Each frame takes at most f minus e bytes, so the loop may send several frames and wait
        // between them.
        while (this.buffer.size() >= 16384L) {
            this.writeFrame(false);
        }

    }

    @Override
    public final void flush() {
        byte[] emptyBytes = qm9.a;
        eh4 current = this.stream;
        synchronized (current) {
            this.stream.b();
        }

        while (this.buffer.size() > 0L) {
            this.writeFrame(false);
            this.stream.b.flush();
        }


    }

    public final void writeFrame(boolean outFinished) {
        eh4 current = this.stream;
        long toWrite;
        boolean lastFrame;
        synchronized (current) {
            this.stream.l.i();

            try {
                // Calls k() while e is at least f, unless the sink is finished or closed or m is
                // nonzero; Java locks are reentrant, so the nested lock on the same stream cannot
                // block.
                while (this.stream.e >= this.stream.f && !this.finished && !this.closed) {
                    int errorCode;
                    synchronized (current) {
                        errorCode = current.m;
                    }
                    if (errorCode != 0) {
                        break;
                    }

                    this.stream.k();
                }
            } finally {
                this.stream.l.l();
            }

            this.stream.b();
            toWrite = Math.min(this.stream.f - this.stream.e, this.buffer.size());
            current.e += toWrite;
            // Example: outFinished true, 10000 bytes buffered and f minus e of 4000 sends 4000
            // bytes with lastFrame false, and the caller loops for the rest.
            lastFrame = outFinished && toWrite == this.buffer.size();
        }

        this.stream.l.i();

        try {
            current = this.stream;
            current.b.Q(current.a, lastFrame, this.buffer, toWrite);
        } finally {
            this.stream.l.l();
        }
    }


    @Override
    public final void close() {
        eh4 current = this.stream;
        byte[] emptyBytes = qm9.a;
        boolean noError;
        synchronized (current) {
            if (this.closed) {
                return;
            }
            synchronized (current) {
                noError = current.m == 0;
            }
        }

        current = this.stream;
        // When j.a is set, neither buffered bytes nor a final frame is written.
        if (!current.j.a) {
            if (this.buffer.size() > 0L) {
                while (this.buffer.size() > 0L) {
                    this.writeFrame(true);
                }
            } else if (noError) {
                // nothing buffered: send an empty final frame
                current.b.Q(current.a, true, (Buffer) null, 0L);
            }
        }

        current = this.stream;
        synchronized (current) {
            this.closed = true;
        }

        this.stream.b.flush();
        this.stream.a();
    }

    @Override
    public final DeadlineBase timeout() {
        return this.stream.l;
    }
}
