package com.motorola.mobiledesktop;

import java.util.List;
import org.bouncycastle.util.Strings;

/**
 * String helpers: BouncyCastle's Strings conversions used by the ASN.1 and key copies, and
 * outlined string building (constants first in the argument list, each value placed after the
 * constant it follows in the text).
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String fromByteArray(byte[] bytes) {
        return Strings.fromByteArray(bytes);
    }

    public static String fromUtf8ByteArray(byte[] bytes) {
        return Strings.fromUTF8ByteArray(bytes);
    }

    public static String fromUtf8(byte[] bytes) {
        return Strings.fromUTF8ByteArray(bytes);
    }

    public static byte[] toByteArray(String string) {
        return Strings.toByteArray(string);
    }

    /** One byte per char (the low 8 bits), as IA5/printable strings are encoded. */
    public static byte[] toOctets(char[] chars) {
        return Strings.toByteArray(chars);
    }

    public static String toUpperCase(String string) {
        return Strings.toUpperCase(string);
    }

    /** A key's algorithm name: its parameter set's name in upper case. */
    public static String normalizeAlgorithm(String name) {
        return Strings.toUpperCase(name);
    }

    public static String algorithmName(String name) {
        return Strings.toUpperCase(name);
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** first + value + second, e.g. "startHash needs to be " 32 "bytes". */
    public static String concat(int value, String first, String second) {
        return first + value + second;
    }

    public static String concat(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static void debugList(String prefix, String tag, List list) {
        MotoDesktopLog.debug(tag, prefix + list);
    }

    public static void appendLabeled(StringBuilder sb, int value, String label, String next) {
        sb.append(label);
        sb.append(value);
        sb.append(next);
    }

    /** Appends a, label, b: "... height:" a ", rotation:" b. */
    public static String appendIntPair(String label, int a, int b, StringBuilder sb) {
        sb.append(a);
        sb.append(label);
        sb.append(b);
        return sb.toString();
    }

    public static String appendAll(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendMessage(Exception e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    public static String buildWithClass(Class<?> clazz, StringBuilder sb, String suffix) {
        sb.append(clazz.getName());
        sb.append(suffix);
        return sb.toString();
    }
}
