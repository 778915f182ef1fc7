package com.motorola.mobiledesktop;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogFormatter3 {
    public static void append(Object value1, Object value2, Object label1, Object label2, StringBuilder sb) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static void appendBooleanAndLog(StringBuilder sb, String tag, Object value) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static void appendPairs(StringBuilder sb, Object value1, Object label1, Object value2, Object label2) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static void appendParts(StringBuilder sb, Object value1, Object label1, Object value2, Object label2) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static void appendStrings(StringBuilder sb, Object value1, Object label1, Object value2, Object label2) {
        sb.append(value1).append(label1).append(value2).append(label2);
    }

    public static void debugConcat(Object label1, Object value1, Object value2, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logConcat(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logConcat(Object label1, Object value1, Object value2, Object label2, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label1).append(value1).append(label2).append(value2).toString());
    }

    public static void logFormatted(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logIndex(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logIntWithText(Object value, Object label, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logMessage(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logValue(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logWithTag(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }
}
