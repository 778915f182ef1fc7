package com.motorola.mobiledesktop;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogBuilders {
    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static void appendBooleanAndLog(StringBuilder sb, String tag, Object value) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }
}
