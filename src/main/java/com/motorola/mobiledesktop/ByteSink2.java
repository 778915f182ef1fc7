/*
 * Sink contract: write takes byteCount bytes from an okio Buffer, flush may throw IOException, and
 * close declares no checked exception.
 */
package com.motorola.mobiledesktop;

import java.io.Flushable;
import java.io.IOException;
import okio.Buffer;

public interface ByteSink2 extends AutoCloseable, Flushable {
    @Override
    void close();

    @Override
    void flush() throws IOException;

    void write(Buffer buffer3, long byteCount);
}
