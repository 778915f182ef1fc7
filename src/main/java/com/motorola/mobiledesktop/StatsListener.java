package com.motorola.mobiledesktop;

/**
 * Receiver for statistics reports; every method is a one-way call with no result.
 */
public interface StatsListener {
    void reportCounter(int i, int i2, long j);

    void reportDuration(long j);

    void reportEvent(long j, String str, String str2);

    void reportMessage(long j, String str);

    void reportTimedCounter(int i, int i2, int i3, long j);

    /**
     * A video frame of the session was rendered. No listener in the tree acts on it, so by default
     * nothing happens.
     */
    default void onFrameReady(long j) {
    }
}
