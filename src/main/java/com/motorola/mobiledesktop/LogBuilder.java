package com.motorola.mobiledesktop;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogBuilder {
    public static void appendAndDebug(StringBuilder sb, Object value, String tag) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static void appendAndLog(Object value1, Object value2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(value1).append(value2).toString());
    }

    public static void appendIntAndLog(StringBuilder sb, Object value, String tag) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static StringBuilder build(Object label1, Object value1, Object label2, Object value2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static StringBuilder format(Object value1, Object value2, Object label1, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }
}
