/*
 * A static facade over a single TaggedLogger named "FileUnion". Each method passes the tag and
 * message through, with log mapped to debug and severe mapped to error.
 */
package com.motorola.mobiledesktop;

public abstract class TraceLog {

    public static final TaggedLogger LOGGER = new TaggedLogger("FileUnion");

    public static void info(String tag, String msg) {
        LOGGER.info(tag, msg);
    }

    /**
     * The exception is the first parameter here but is passed last to the logger.
     */
    public static void error(Exception e, String tag, String msg) {
        LOGGER.error(tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        LOGGER.warn(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LOGGER.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        LOGGER.debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        LOGGER.error(tag, msg);
    }

    public static void severe(String tag, String msg) {
        LOGGER.error(tag, msg);
    }
}
