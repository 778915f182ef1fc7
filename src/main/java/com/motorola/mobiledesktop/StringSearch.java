package com.motorola.mobiledesktop;

import kotlin.text.StringsKt;

/**
 * Outlined kotlin.text calls. A set bit in mask means that argument takes its Kotlin default
 * (bit 2 startIndex = 0, bit 4 ignoreCase = false).
 */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean contains(CharSequence sequence, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(sequence, other, ignoreCase);
    }

    public static boolean contains(CharSequence sequence, char c) {
        return StringsKt.contains(sequence, c, false);
    }

    public static boolean endsWith(String string, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(string, suffix, ignoreCase);
    }

    public static int indexOf(CharSequence sequence, char c, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(sequence, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOf(CharSequence sequence, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(sequence, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOfChar(CharSequence sequence, char c, int startIndex, boolean ignoreCase, int mask) {
        return indexOf(sequence, c, startIndex, ignoreCase, mask);
    }

    public static int indexOfString(CharSequence sequence, String string, int startIndex, boolean ignoreCase, int mask) {
        return indexOf(sequence, string, startIndex, ignoreCase, mask);
    }

    public static boolean isBlank(CharSequence sequence) {
        return StringsKt.isBlank(sequence);
    }

    /** The sequence's last index (length - 1). */
    public static int lastIndexOf(CharSequence sequence) {
        return StringsKt.getLastIndex(sequence);
    }

    /** The last character only, so a secret can be told apart in a log without showing it. */
    public static char last(CharSequence sequence) {
        return StringsKt.last(sequence);
    }

    /** value left-padded with '0' to width characters, as the binary setting fields are. */
    public static String padToWidth(int width, String value) {
        return StringsKt.padStart(value, width, '0');
    }

    public static CharSequence trim(CharSequence sequence) {
        return StringsKt.trim(sequence);
    }
}
