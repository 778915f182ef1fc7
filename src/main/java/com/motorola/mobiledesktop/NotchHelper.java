package com.motorola.mobiledesktop;

/**
 * Log tag holder of the notch check that ScreenshotHandler.hasNotch runs inline
 * (getIfActivityShowingNotch). Like the other feature helpers, the tag is the class's own name.
 */
public final class NotchHelper {
    public static final String TAG = CodecOptions.getTag();

    private NotchHelper() {
    }
}
