package com.motorola.mobiledesktop;

import java.time.Duration;

public interface RetryPolicy {
    /**
     * Interface constant shared by every implementation, with the logger named after
     * RetryController.
     */
    public static final Logger2 LOGGER = LoggerFactory2.forClass(RetryController.class);

    Duration getInitialDelay();

    Duration getMaxDelay();

    RetryState resolveState(Object obj, RetryState state, long time, RetryContext context);

    void scheduleRetry(Integer attempt, RetryState state, long time);

    boolean shouldRetry(RetryState state);
}
