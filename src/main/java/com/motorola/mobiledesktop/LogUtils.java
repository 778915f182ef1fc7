package com.motorola.mobiledesktop;

/**
 * Log helpers of the app's own package. Every level writes through MotoDesktopLog; label and value
 * arguments are joined in the order the message reads.
 */
public final class LogUtils {
    public static void appendAndDebug(StringBuilder sb, Object value, String tag) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static void d(String tag, String msg) {
        MotoDesktopLog.d(tag, msg);
    }

    public static void d(String tag, Object label, Throwable throwable) {
        MotoDesktopLog.debugWithThrowable(tag, new StringBuilder().append(label).toString(), throwable);
    }

    public static void debug(String tag, String msg) {
        MotoDesktopLog.debug(tag, msg);
    }

    public static void debugConcat(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void debugInt(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void error(String tag, String msg) {
        MotoDesktopLog.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        MotoDesktopLog.error(tag, msg, throwable);
    }

    public static void i(String tag, String msg) {
        MotoDesktopLog.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        MotoDesktopLog.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        MotoDesktopLog.log(tag, msg);
    }

    public static void logBoolean(Object label, String tag, Object value) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logConcat(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logDebugInt(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logFlag(Object label, String tag, Object value) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logInfo(String tag, String msg) {
        MotoDesktopLog.logInfo(tag, msg);
    }

    public static void logInt(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logJoined(Object label1, Object value1, Object label2, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logState(Object label, String tag, Object value) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWarn(String tag, Object label) {
        MotoDesktopLog.w(tag, new StringBuilder().append(label).toString());
    }

    public static void logWithValue(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void w(String tag, String msg) {
        MotoDesktopLog.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        MotoDesktopLog.warn(tag, msg);
    }

    /**
     * A tag naming the class that asks for it, without companion or anonymous suffixes.
     */
    public static String createTag() {
        String className = Thread.currentThread().getStackTrace()[3].getClassName();
        String simpleName = className.substring(className.lastIndexOf('.') + 1);
        int inner = simpleName.indexOf('$');
        return inner > 0 ? simpleName.substring(0, inner) : simpleName;
    }
}
