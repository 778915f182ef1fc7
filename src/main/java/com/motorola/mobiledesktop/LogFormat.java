package com.motorola.mobiledesktop;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogFormat {
    public static String build(Object label1, Object value1, Object label2, Object value2, Object label3) {
        return new StringBuilder().append(label1).append(value1).append(label2).append(value2).append(label3).toString();
    }

    public static void logObject(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void appendClassName(Class cls, StringBuilder sb, Object label) {
        sb.append(cls.getSimpleName()).append(label);
    }
}
