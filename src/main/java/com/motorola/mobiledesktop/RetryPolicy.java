package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.time.Duration;

public interface RetryPolicy {
    /**
     * Interface constant shared by every implementation, with the logger named after
     * RetryController.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(RetryController.class);

    Duration getInitialDelay();

    Duration getMaxDelay();

    RetryState resolveState(Object obj, RetryState state, long time, RetryContext context);

    void scheduleRetry(Integer attempt, RetryState state, long time);

    boolean shouldRetry(RetryState state);
}
