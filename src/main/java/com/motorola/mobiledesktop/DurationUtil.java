package com.motorola.mobiledesktop;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

/**
 * Expiration arithmetic of the cache entries (ExpiringEntry): a duration as long as ChronoUnit.FOREVER
 * means no expiry, and an expiration time that would overflow is capped at Long.MAX_VALUE.
 */
public final class DurationUtil {
    private DurationUtil() {
    }

    public static boolean isInfinite(Duration duration) {
        return duration.compareTo(ChronoUnit.FOREVER.getDuration()) >= 0;
    }

    public static long addDuration(long now, Duration duration) {
        try {
            return Math.addExact(now, duration.toMillis());
        } catch (ArithmeticException e) {
            return Long.MAX_VALUE;
        }
    }
}
