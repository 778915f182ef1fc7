package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.text.StringsKt;

/**
 * Outlined calls of kotlin.text with default arguments. Where a call carries a mask, a set bit
 * means that argument takes its Kotlin default (bit 2 the first optional argument, bit 4 the
 * second), whatever value is passed.
 */
public final class StringUtils3 {
    private StringUtils3() {
    }

    public static boolean contains(CharSequence sequence, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(sequence, other, ignoreCase);
    }

    public static boolean contains(CharSequence sequence, char c) {
        return StringsKt.contains(sequence, c, false);
    }

    public static int indexOf(CharSequence sequence, char c, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(sequence, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOf(CharSequence sequence, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(sequence, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOfAny(CharSequence sequence, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(sequence, chars, startIndex, ignoreCase);
    }

    /** Last index of c; with bit 2 of mask the search starts from the end of the sequence. */
    public static int lastIndexOf(CharSequence sequence, char c, int startIndex, int mask) {
        return StringsKt.lastIndexOf(sequence, c, (mask & 2) != 0 ? StringsKt.getLastIndex(sequence) : startIndex, false);
    }

    public static boolean regionMatchesSequence(CharSequence sequence, boolean ignoreCase, int thisOffset, CharSequence other, int otherOffset, int length) {
        return StringsKt.regionMatches(sequence, thisOffset, other, otherOffset, length, ignoreCase);
    }

    public static List<String> split(CharSequence sequence, String[] delimiters, int limit, int mask) {
        return StringsKt.split(sequence, delimiters, false, (mask & 4) != 0 ? 0 : limit);
    }

    public static CharSequence trim(CharSequence sequence) {
        return StringsKt.trim(sequence);
    }

    public static boolean isBlank(CharSequence sequence) {
        return StringsKt.isBlank(sequence);
    }

    public static String take(int n, String string) {
        return StringsKt.take(string, n);
    }

    public static String appendWithSuffix(StringBuilder sb, Object value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static void appendIntAndLog(StringBuilder sb, int value, String tag) {
        sb.append(value);
        MotoDesktopLog.debug(tag, sb.toString());
    }

    /** first, separator, second: the JVM-style "name#desc" key. */
    public static String join(char separator, String first, String second) {
        return first + separator + second;
    }
}
