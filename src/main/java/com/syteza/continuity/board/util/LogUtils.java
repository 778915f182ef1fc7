/*
 * Static logging front end: each level method forwards the caller's tag and message to one shared
 * TaggedLogger built once with a fixed tag, while wtf writes straight to Android's Log.
 */
package com.syteza.continuity.board.util;

import android.util.Log;

import com.motorola.mobiledesktop.TaggedLogger;

public class LogUtils {

    private static final TaggedLogger logger = new TaggedLogger("MotoDesktopLog");

    public static void w(String tag, String msg) {
        logger.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        logger.error(tag, msg);
    }

    public static void d(String tag, String msg) {
        logger.debug(tag, msg);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        logger.warn(tag, msg, throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        logger.error(tag, msg, throwable);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        logger.debug(tag, msg, throwable);
    }

    public static void i(String tag, String msg) {
        logger.info(tag, msg);
    }

    public static boolean isLoggable(int priority) {
        return logger.isLoggable(priority);
    }

    public static void v(String tag, String msg) {
        logger.verbose(tag, msg);
    }

    /**
     * What a Terrible Failure: reports a condition that should never happen,
     * if the logger is enabled.
     */
    public static void wtf(String tag, String msg) {
        // Checks the errorEnabled flag first, then writes through Log.wtf under the logger's own
        // tag, with the caller's tag merged into the message by TaggedLogger.format.
        if (logger.errorEnabled) {
            Log.wtf(logger.tag, TaggedLogger.format(tag, msg));
        }
    }
}
