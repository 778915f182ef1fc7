/*
 * Cache entry contract covering sizes, offset, timestamp, closed state, destroy and listener
 * registration.
 */
package com.motorola.mobiledesktop;

public interface CacheEntry2 {
    void destroy();

    long getCapacity();

    long getDataSize();

    long getOffset();

    long getTimestamp();

    boolean isClosed();

    void setListener(CacheListener listener);
}
