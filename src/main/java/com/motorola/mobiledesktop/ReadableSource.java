/*
 * A closable source whose read fills an okio Buffer, given a long limit, and returns a long.
 */
package com.motorola.mobiledesktop;
import okio.Buffer;

public interface ReadableSource extends AutoCloseable {
    long read(Buffer buffer, long j);
}
