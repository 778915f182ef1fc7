package com.motorola.mobiledesktop;

/**
 * Outlined string building: constants first in the argument list, values after them; each value
 * goes right after the constant it follows in the text.
 */
public final class TextBuilders {
    private TextBuilders() {
    }

    /** first + address + second + type + third: "the device has paired with:" address " type:" type " ver:". */
    public static StringBuilder start(String first, int type, String address, String second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(address);
        sb.append(second);
        sb.append(type);
        sb.append(third);
        return sb;
    }

    public static StringBuilder start(String first) {
        return new StringBuilder(first);
    }

    /** first + id + second + type + third: "... requestId:" id ", Type:" type ", totalSize:". */
    public static StringBuilder startWithInt(String first, int type, String id, String second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(id);
        sb.append(second);
        sb.append(type);
        sb.append(third);
        return sb;
    }

    public static StringBuilder startWithStrings(String first, String a, String second, String b, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(a);
        sb.append(second);
        sb.append(b);
        sb.append(third);
        return sb;
    }

    public static StringBuilder newBuilderWithText(int capacity, String start) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(start);
        return sb;
    }
}
