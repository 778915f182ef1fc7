/*
 * Holds one long in a volatile field, so each write is visible to reads on other threads.
 */
package com.motorola.mobiledesktop;

public final class VolatileLong {
    public volatile long value;

    public VolatileLong(long j) {
        this.value = j;
    }
}
