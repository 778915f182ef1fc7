package com.motorola.mobiledesktop;

/**
 * Outlined string building: constants first in the argument list, values after them; each value
 * goes right after the constant it follows in the text.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static StringBuilder concat(String first, Object value, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(value);
        sb.append(second);
        return sb;
    }

    public static StringBuilder concat(String first, Object a, String second, Object b, String third) {
        StringBuilder sb = concat(first, a, second);
        sb.append(b);
        sb.append(third);
        return sb;
    }

    public static StringBuilder create(String first, Object value, String second) {
        return concat(first, value, second);
    }

    public static String appendFloatAndBuild(StringBuilder sb, float value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, String value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String appendAndFinish(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Appends the class's simple name and then text. */
    public static void appendClassName(Class<?> cls, StringBuilder sb, String text) {
        sb.append(cls.getSimpleName());
        sb.append(text);
    }

    /** first + a + second + b + third, e.g. "no codec resource for <1920, 1080> ". */
    public static StringBuilder buildIntPair(int a, int b, String first, String second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(a);
        sb.append(second);
        sb.append(b);
        sb.append(third);
        return sb;
    }
}
