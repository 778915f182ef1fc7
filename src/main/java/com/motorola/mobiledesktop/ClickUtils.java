package com.motorola.mobiledesktop;

/**
 * Shared guard against repeated taps: the app drawers and the recent-apps list drop a click that
 * comes too soon after the last accepted one.
 */
public final class ClickUtils {
    // The same 600 ms window the file operate view uses for its own fast-click check.
    private static final long MIN_CLICK_INTERVAL_MS = 600L;
    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * True when this click falls within the window after the last accepted click. Only accepted
     * clicks move lastClickTime, so a burst of taps is measured from its first tap.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
