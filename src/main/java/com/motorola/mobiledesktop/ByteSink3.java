/*
 * Sink contract for okio data: write2 takes an okio Buffer with a byte count, alongside flush,
 * close and a Timeout.
 */
package com.motorola.mobiledesktop;

import java.io.Closeable;
import java.io.Flushable;
import okio.Buffer;
import okio.Timeout;

public interface ByteSink3 extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    Timeout timeout();

    void write2(Buffer buffer2, long byteCount);
}
