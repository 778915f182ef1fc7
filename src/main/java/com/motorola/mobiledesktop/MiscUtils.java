/*
 * Collects small static helpers with no shared state. They cover a unit-based bit shift that
 * clamps on overflow, short arithmetic forms, string and StringBuilder concatenation, logging
 * wrappers, a boolean preference writer, a protobuf size sum and a name-to-number parser. Several
 * take a caller's StringBuilder, append to it and return its text, so they change the builder they
 * are given.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import org.bouncycastle.asn1.ASN1Sequence;

public abstract class MiscUtils {
    /**
     * Shifts a non-negative value by the power of two that belongs to the given unit.
     * Throws {@link IllegalArgumentException} for a negative value.
     */
    public static final long scaleLong(int unit, long value) {
        if (value < 0L) throw new IllegalArgumentException();
        int shiftBy;
        // Unit maps to a shift: 1 and 2 shift right by 3 and 1, 3 leaves the value alone, and 4 to
        // 7 shift left by 10, 20, 30 and 40.
        switch (unit) {
            case 1:
                shiftBy = -3;
                break;
            case 2:
                shiftBy = -1;
                break;
            case 3:
                shiftBy = 0;
                break;
            case 4:
                shiftBy = 10;
                break;
            case 5:
                shiftBy = 20;
                break;
            case 6:
                shiftBy = 30;
                break;
            case 7:
                shiftBy = 40;
                break;
            default:
                // Any unit outside 1 to 7 throws a NullPointerException, since throwing null does
                // that.
                throw null;
        }
        if (shiftBy != 0) {
            // Right shifts drop low bits, e.g. unit 1 turns 20 into 2.
            if (shiftBy < 0) value = value >>> -shiftBy;
            else {
                // A left shift at least as large as the count of leading zeros would push a set
                // bit into the sign bit or beyond. For example, 2^30 with unit 7 needs a shift of
                // 40 but has only 33 leading zeros, so it clamps. Zero has 64 leading zeros, so it
                // always shifts and stays 0.
                if (shiftBy >= Long.numberOfLeadingZeros(value))
                    value = Long.MAX_VALUE; // set to max upon overflow
                else value = value << shiftBy;
            }
        }
        return value;
    }

    public static double multiplyAdd(double base, double factor1, double factor2, double multiplier) {
        return base * factor1 * factor2 + multiplier;
    }

    public static int modSum(int a, int b, int c, int moduloOf) {
        // Rotates the wrapped sum left by moduloOf bits. Only the low five bits of the distance
        // count, so modSum(1, 0, 0, 4) is 16 and a distance of 36 acts like 4.
        return Integer.rotateLeft(a + b + c, moduloOf);
    }

    /** (a + b) * scale + offset, e.g. (0, 2, 1000, 10000) gives 12000. */
    public static int scaleOffset(int a, int b, int scale, int offset) {
        return (a + b) * scale + offset;
    }

    public static int modSumPlus(int a, int b, int c, int moduloOf, int addition) {
        return Integer.rotateLeft(a + b + c, moduloOf) + addition;
    }

    public static String substringFromChar(int sc, int offset, String str) {
        // If sc is not found, indexOf gives -1, so an offset of 1 returns the whole string; e.g.
        // ('=', 1, "a=b") gives "b".
        return str.substring(str.indexOf(sc) + offset);
    }

    public static String appendInt(int i, String str) {
        return new StringBuilder(str).append(i).toString();
    }

    public static String concatWithInt(int i, String str, String postfix) {
        return str + postfix + i;
    }

    /**
     * Like the other helpers here that take a StringBuilder, this appends to the caller's builder
     * and returns its full text, including whatever sb already held.
     */
    public static String appendSize(ASN1Sequence seq, StringBuilder sb) {
        sb.append(seq.size());
        return sb.toString();
    }

    public static String concat2(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    public static String concat3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendLongAndString(StringBuilder sb, String str, long j) {
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    public static String appendBoolAndChar(StringBuilder sb, boolean z, char c) {
        sb.append(z);
        sb.append(c);
        return sb.toString();
    }

    public static StringBuilder buildIntString(int userId, String str, String str2) {
        return new StringBuilder(str).append(userId).append(str2);
    }

    public static StringBuilder buildMixed(String a, int i, String a2, String a3, String a4) {
        return new StringBuilder(a).append(i).append(a2).append(a3).append(a4);
    }

    public static StringBuilder newBuilderPair(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static void logWithNumbers(int first, int second, String strPrefix, String strSuffix, String tag) {
        // The message reads prefix, first, suffix, second, e.g. (3, 5, "a=", " b=") logs "a=3
        // b=5".
        MotoDesktopLog.debug(tag, new StringBuilder(strPrefix).append(first).append(strSuffix).append(second).toString());
    }

    public static void savePreferenceBoolean(Context context, String prefName, int mode, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefName, mode).edit();
        edit.putBoolean(key, value);
        // apply() updates memory at once and writes to disk in the background, so no write failure
        // is reported.
        edit.apply();
    }

    public static void logDebug(String str, String msg, String tag) {
        Log.d(tag, new StringBuilder(str).append(msg).toString());
    }

    public static void logDebugBool(String str, String tag, boolean value) {
        Log.d(tag, new StringBuilder(str).append(value).toString());
    }

    public static void logAppended(StringBuilder sb, String str, String str2) {
        sb.append(str);
        AssistLog.logInfo(str2, sb.toString());
    }

    public static void appendFlags(StringBuilder sb, boolean z, String str, boolean z2, String str2) {
        sb.append(z);
        sb.append(str);
        sb.append(z2);
        sb.append(str2);
    }

    public static int computeSize(int value, int a1, int a2, int a3) {
        // Adds the varint length of value, 1 to 5 bytes, to the three addends. 300 needs 2 bytes,
        // and a negative int is sized as unsigned and needs 5.
        return CodedOutputStream.computeUInt32SizeNoTag(value) + a1 + a2 + a3;
    }

    public static void logConcat(String str, String str2, String str3) {
        AssistLog.logInfo(str3, new StringBuilder(str).append(str2).toString());
    }

    public static void logConcatBool(String str, String str2, boolean z) {
        MotoDesktopLog.debug(str2, new StringBuilder(str).append(z).toString());
    }

    public static int parseShowName(String name) {
        // Matching is exact and case-sensitive, returning 1 to 5 for FALSE, SHORT, COMPACT, LONG
        // and CALLER in that order; any other text throws IllegalArgumentException.
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("FALSE")) {
            return 1;
        } else {
            if (name.equals("SHORT")) {
                return 2;
            }
            if (name.equals("COMPACT")) {
                return 3;
            }
            if (name.equals("LONG")) {
                return 4;
            }
            if (name.equals("CALLER")) {
                return 5;
            }
            throw new IllegalArgumentException("No enum constant uk.uuid.slf4j.android.LoggerConfig.ShowName.".concat(name));
        }
    }
}
