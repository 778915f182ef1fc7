package com.motorola.mobiledesktop;

/**
 * Outlined string building: constants first in the argument list, values after them; each value
 * goes right after the constant it follows in the text.
 */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    /** first + a + second + b, e.g. "... realDeviceId 12 msgId m-1". */
    public static StringBuilder build(String first, long a, String b, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(a);
        sb.append(second);
        sb.append(b);
        return sb;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendFlag(StringBuilder sb, String end, boolean flag) {
        sb.append(flag);
        sb.append(end);
        return sb.toString();
    }

    public static StringBuilder startWith(long value, String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(value);
        sb.append(second);
        return sb;
    }

    public static String appendAndClose(StringBuilder sb, boolean value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Appends separator, value and next, e.g. "<x" then ", y> to <". */
    public static void appendInt(StringBuilder sb, int value, String separator, String next) {
        sb.append(separator);
        sb.append(value);
        sb.append(next);
    }

    public static String appendAll(StringBuilder sb, String value, String end) {
        return LogFormatter2.appendAndBuild(sb, value, end);
    }
}
