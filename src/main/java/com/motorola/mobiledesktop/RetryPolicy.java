/*
 * Declares a retry strategy with a timeout, an interval, and operations that advance, record and
 * check a SizedStoreEntry state.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.time.Duration;

public interface RetryPolicy {
    /**
     * Interface fields are implicitly static and final, so all implementations share this single
     * logger.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("com.motorola.mobiledesktop.RetryController");

    Duration getTimeout();

    Duration getInterval();

    SizedStoreEntry advance(Object key, SizedStoreEntry state, long time, DrawableEventSink sink);

    void recordAttempt(Integer attempt, SizedStoreEntry state, long time);

    boolean shouldRetry(SizedStoreEntry state);
}
