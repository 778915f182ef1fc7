package com.motorola.mobiledesktop;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogMessages {
    public static StringBuilder concat(Object value1, Object value2, Object label1, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static void debugFlag(Object label, String tag, Object value) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logValue(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static StringBuilder startWith(Object value1, Object value2, Object label1, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }
}
