/*
 * Pulls bytes into an okio Buffer and exposes its Timeout; Closeable.
 */
package com.motorola.mobiledesktop;

import java.io.Closeable;
import okio.Buffer;
import okio.Timeout;

public interface ByteSource2 extends Closeable {
    long read(Buffer sink, long byteCount);

    Timeout timeout();
}
