package com.motorola.mobiledesktop;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogTextUtils {
    public static String newBuilder(Object label1, Object value, Object label2) {
        return new StringBuilder().append(label1).append(value).append(label2).toString();
    }

    /**
     * Logs the label and value, then tells whether actual equals expected.
     */
    public static boolean logAndEquals(Object label, Object value, String tag, String expected, Object actual) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
        return expected.equals(actual);
    }
}
