/*
 * Streams a body in HTTP chunked transfer coding through the jm7 held by a BezoutState. Each write
 * emits a hex size line, CRLF, the bytes, and CRLF. close emits the zero-size terminating chunk.
 * Once the sink is closed, write throws, flush does nothing and a repeated close returns at once.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;

public final class ChunkedBodySink implements ByteSink3 {
    public final BezoutState exchange;
    public final iu3 bodyTimeout;
    public boolean closed;

    public ChunkedBodySink(BezoutState bezoutState) {
        this.exchange = bezoutState;
        this.bodyTimeout = new iu3(((jm7) bezoutState.f).a.timeout());
    }

    @Override
    public final synchronized void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        ((jm7) this.exchange.f).L("0\r\n\r\n");
        BezoutState bezoutState = this.exchange;
        iu3 timeout = this.bodyTimeout;
        bezoutState.getClass();
        DeadlineBase delegate = timeout.e;
        // The wrapper's delegate is swapped for DeadlineBase.d before the old delegate is called,
        // so later use of this sink's timeout no longer reaches the original one.
        timeout.e = DeadlineBase.d;
        delegate.a();
        delegate.b();
        this.exchange.b = 3;
    }

    @Override
    public final synchronized void flush() {
        if (this.closed) {
            return;
        }
        ((jm7) this.exchange.f).flush();
    }

    @Override
    public final DeadlineBase timeout() {
        return this.bodyTimeout;
    }

    @Override
    public final void write2(Buffer source, long byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // A zero-length write emits nothing, because a zero-size chunk would end the body early.
        if (byteCount == 0) {
            return;
        }
        BezoutState bezoutState = this.exchange;
        jm7 sink = (jm7) bezoutState.f;
        if (sink.c) {
            throw new IllegalStateException("closed");
        }
        // Chunk header: the byte count in hex
        sink.b.S0(byteCount);
        sink.e();

        jm7 sink2 = (jm7) bezoutState.f;
        // CRLF follows both the size line and the data. For example, a 26-byte write produces 1a,
        // CRLF, the 26 bytes, CRLF.
        sink2.L("\r\n");
        sink2.write2(source, byteCount);
        sink2.L("\r\n");
    }
}
