package com.motorola.mobiledesktop;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogAppender {
    public static void appendAndLog(Object value1, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static void appendIntAndLog(StringBuilder sb, Object value, String tag) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static void debugWithBool(Object value1, String tag, Object value2) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }
}
