package com.motorola.mobiledesktop;

import java.io.Closeable;

/**
 * Extends Closeable, so every source can be released with try-with-resources.
 */
public interface ByteSource2 extends Closeable {
    long read(Buffer2 sink, long byteCount);

    Timeout timeout();
}
