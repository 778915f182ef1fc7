package com.motorola.mobiledesktop;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogStrings {
    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        MotoDesktopLog.debug(tag, sb.append(value).toString());
    }

    public static StringBuilder concat(Object value1, Object value2, Object label1, Object label2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3);
    }
}
