/*
 * Receives long values at int indexes and can be flushed afterwards.
 */
package com.motorola.mobiledesktop;

public interface LongSink {
    void flush();

    void setLong(int index, long value);
}
