package com.motorola.mobiledesktop;

/**
 * Outlined string building: constants first in the argument list, values after them; each value
 * goes right after the constant it follows in the text.
 */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder build(String first, Object value, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(value);
        sb.append(second);
        return sb;
    }

    public static StringBuilder build(String first, int a, String second, Object b, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(a);
        sb.append(second);
        sb.append(b);
        sb.append(third);
        return sb;
    }

    public static StringBuilder withInt(int value, String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(value);
        sb.append(second);
        return sb;
    }

    public static StringBuilder withLong(long value, String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(value);
        sb.append(second);
        return sb;
    }

    /** Appends a, first, b, second to sb, in that order. */
    public static void appendFields(int a, String first, String b, String second, StringBuilder sb) {
        sb.append(a);
        sb.append(first);
        sb.append(b);
        sb.append(second);
    }

    public static String appendAndClose(StringBuilder sb, String value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
