/*
 * Holds a buffer source together with a timeout, a delay and a retry flag, with both durations
 * converted to nanoseconds at construction.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

public final class TimeoutConfig {
    public static final Logger LOG = LoggerFactory.getLogger(TimeoutConfig.class);
    public final long delayNanos;
    public final OffHeapBufferSource channel;
    public final boolean retry;
    public final long timeoutNanos;

    public TimeoutConfig(OffHeapBufferSource channel,
                         long timeout, TimeUnit timeUnit,
                         long delay, TimeUnit delayTimeUnit,
                         boolean retry) {
        this.channel = channel;
        // TimeUnit.toNanos saturates at Long.MAX_VALUE or Long.MIN_VALUE on overflow, for example
        // with Long.MAX_VALUE seconds.
        this.timeoutNanos = timeUnit.toNanos(timeout);
        this.delayNanos = delayTimeUnit.toNanos(delay);
        this.retry = retry;
    }
}
