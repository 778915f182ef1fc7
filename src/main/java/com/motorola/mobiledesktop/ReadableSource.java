package com.motorola.mobiledesktop;

/**
 * AutoCloseable, so a source can be released with try-with-resources.
 */
public interface ReadableSource extends AutoCloseable {
    long read(Buffer3 buffer, long j);
}
