package com.motorola.mobiledesktop;

/**
 * Outlined string building: the constant parts come first in the argument list, the values after
 * them, and each value goes right after the constant it follows in the text.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** first + a + second + b + third; the caller appends the value for third. */
    public static StringBuilder ofTwoBooleans(String first, String second, String third, boolean a, boolean b) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(a);
        sb.append(second);
        sb.append(b);
        sb.append(third);
        return sb;
    }

    /** first + a + second; the caller appends the value for second. */
    public static StringBuilder ofBoolean(String first, String second, boolean a) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(a);
        sb.append(second);
        return sb;
    }

    public static void logWithValue(int value, String prefix, String tag) {
        AssistLog.logInfo(tag, prefix + value);
    }

    public static String join(String open, String value, String close, String rest) {
        return open + value + close + rest;
    }

    /** message followed by the rejected value. */
    public static String join(int value, String message) {
        return message + value;
    }

    public static StringBuilder start(String first, String value, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(value);
        sb.append(second);
        return sb;
    }

    public static String concat(String prefix, String value) {
        return prefix + value;
    }

    public static StringBuilder concat(String first, Object a, String second, Object b, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(a);
        sb.append(second);
        sb.append(b);
        sb.append(third);
        return sb;
    }

    public static StringBuilder builderOf(String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        return sb;
    }

    public static StringBuilder builderOf(String first, Object a, String second, Object b, String third) {
        return concat(first, a, second, b, third);
    }

    public static String appendInt(int value, String message) {
        return message + value;
    }
}
