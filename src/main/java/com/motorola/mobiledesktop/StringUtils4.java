package com.motorola.mobiledesktop;

import android.util.Log;

/**
 * Shared string-building and logging steps that many toString, log and error paths end with, plus
 * the small helpers for enums kept as ints (the ordinal plus one, 0 standing for null).
 */
public abstract class StringUtils4 {

    public static String concat(String str, Object value) {
        return str + value;
    }

    public static String concat(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /** A builder holding str, value and str2, for the caller to go on appending. */
    public static StringBuilder builderOf(String str, Object value, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(value);
        sb.append(str2);
        return sb;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** As builderOf, with a long first: (5, "a(", ") b") holds "a(5) b". */
    public static StringBuilder wrapLong(long value, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(value);
        sb.append(str2);
        return sb;
    }

    public static void appendAll(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    /** Appends the flag and then the suffix, and returns the whole text. */
    public static String appendBool(StringBuilder sb, String suffix, boolean z) {
        sb.append(z);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendObjectChar(StringBuilder sb, Object value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFloat(StringBuilder sb, float value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendValue(StringBuilder sb, float value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static void logConcat(String str, String value, String tag) {
        Log.i(tag, str + value);
    }

    public static void logWithValue(String str, String tag, Object value) {
        Log.d(tag, str + value);
    }

    public static void warnWithValue(String str, Object value, String tag) {
        Log.w(tag, str + value);
    }

    /** Logs message and value, then tells whether value is the expected one. */
    public static boolean logAndEquals(String str, String value, String tag, String expected, String value2) {
        Log.d(tag, str + value);
        return expected.equals(value2);
    }

    /** (a - b) / c + d in int arithmetic. */
    public static int clamp(int a, int b, int c, int d) {
        return ((a - b) / c) + d;
    }

    /** (a - b) * c + d, e.g. the milliseconds of a day fraction rounded by adding one half. */
    public static double scaleFraction(double a, int b, double c, double d) {
        return ((a - b) * c) + d;
    }

    public static int hashBoolean(int hash, int factor, boolean z) {
        return (hash * factor) + Boolean.hashCode(z);
    }

    /** The ordinal of an enum kept as its ordinal plus one; 0 (null) throws as ordinal() would. */
    public static int ordinalOf(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    /** The constants of an enum of count constants, each kept as its ordinal plus one. */
    public static int[] valuesOf(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static boolean matches(int value, int value2) {
        return value == value2;
    }

    public static int hash(int value) {
        return Integer.hashCode(value);
    }

    /** A value that cannot exist (a Nothing parameter) reaches here only as null. */
    public static void requireValue(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }
}
