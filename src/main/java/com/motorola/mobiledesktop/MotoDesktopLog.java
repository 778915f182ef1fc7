package com.motorola.mobiledesktop;

/**
 * Every method forwards to one shared logger named MotoDesktopLog and passes the per-call tag
 * through.
 */
public abstract class MotoDesktopLog {
    public static final TaggedLogger LOGGER = new TaggedLogger("MotoDesktopLog");
    /**
     * Every switch starts false except enableLogcat.
     */
    public static boolean enableVerbose = false;
    public static boolean enableWarn = false;
    public static boolean enableDebugDetail = false;
    public static boolean enableInfo = false;
    public static boolean enableError = false;
    public static boolean enableTrace = false;
    public static boolean enableMetrics = false;
    public static boolean enableTiming = false;
    public static boolean enableDump = false;
    public static boolean enableStats = false;
    public static boolean enableLogcat = true;

    public static void debug(String tag, String msg) {
        LOGGER.debug(tag, msg);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        LOGGER.debug(tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        LOGGER.error(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        LOGGER.error(tag, msg, throwable);
    }

    public static void info(String tag, String msg) {
        LOGGER.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LOGGER.warn(tag, msg);
    }

    public static void warnNoDetail(String tag, String msg) {
        LOGGER.warn(tag, msg);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable throwable) {
        LOGGER.warn(tag, msg, throwable);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        errorWithThrowable(tag, msg, throwable);
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        warnWithThrowable(tag, msg, throwable);
    }

    public static boolean isDebugLoggable() {
        return LOGGER.debugEnabled;
    }

    // Short and long forms that callers use; each writes at the level its name says.
    public static void verbose(String tag, String msg) {
        LOGGER.verbose(tag, msg);
    }

    public static void v(String tag, String msg) {
        LOGGER.verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        LOGGER.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        LOGGER.debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        LOGGER.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        LOGGER.info(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        LOGGER.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        LOGGER.warn(tag, msg);
    }

    public static void warning(String tag, String msg) {
        LOGGER.warn(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        LOGGER.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        LOGGER.error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        LOGGER.error(tag, msg, throwable);
    }

    public static void logError(String tag, String msg) {
        LOGGER.error(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        LOGGER.error(tag, msg, throwable);
    }

    public static void exception(String tag, String msg, Throwable throwable) {
        LOGGER.error(tag, msg, throwable);
    }

    public static void logThrowable(String tag, String msg, Throwable throwable) {
        LOGGER.error(tag, msg, throwable);
    }
}
