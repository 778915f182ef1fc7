package com.motorola.mobiledesktop;

/**
 * Outlined string building: constants first in the argument list, values after them; each value
 * goes right after the constant it follows in the text.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** a + first + second + b + third, e.g. "3: 2131230 " before the device name. */
    public static StringBuilder ofTwoInts(int a, int b, String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(first);
        sb.append(second);
        sb.append(b);
        sb.append(third);
        return sb;
    }

    public static StringBuilder create(String first, String second, boolean value) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(value);
        sb.append(second);
        return sb;
    }

    public static StringBuilder build(String first, String second, boolean value) {
        return create(first, second, value);
    }

    public static String finish(StringBuilder sb, String value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String appendSuffixed(StringBuilder sb, String suffix, int value) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder of(String first, Object a, String second, Object b, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(a);
        sb.append(second);
        sb.append(b);
        sb.append(third);
        return sb;
    }

    public static StringBuilder concat(String first, Object value, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(value);
        sb.append(second);
        return sb;
    }

    /** scheme + host + colon + port + path, e.g. "https://" "10.0.0.2" ":" 8443 "/download?taskId=". */
    public static StringBuilder concat(String scheme, int port, String host, String colon, String path) {
        StringBuilder sb = new StringBuilder(scheme);
        sb.append(host);
        sb.append(colon);
        sb.append(port);
        sb.append(path);
        return sb;
    }

    public static StringBuilder withCapacity(int capacity, String start) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(start);
        return sb;
    }
}
