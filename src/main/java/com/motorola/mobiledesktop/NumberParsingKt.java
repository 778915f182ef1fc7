/*
 * Parses a decimal string into an Integer or Long, returning null on empty input, a lone sign, a
 * non-digit character or overflow. Both parsers accumulate the value as a negative number, so the
 * minimum value fits, and negate it at the end for positive input. throwInvalidNumberFormat is the
 * throwing counterpart and quotes the input in a NumberFormatException.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.CharsKt;
public abstract class NumberParsingKt extends NumberParsingBase {
    public static final void throwInvalidNumberFormat(String input) {
        throw new NumberFormatException(BacktickWrapper.concatWithSuffix('\'', "Invalid number format: '", input));
    }

    public static Integer parseIntOrNull(String input) {
        Integer result;
        CharsKt.checkRadix(10);
        int length = input.length();
        if (length == 0) {
            return null;
        }
        boolean negative = false;
        int start = 0;
        char first = input.charAt(0);
        // For positive input the lower bound is -Integer.MAX_VALUE; a leading '-' widens it to
        // Integer.MIN_VALUE.
        int limit = -2147483647;
        // Any first character below '0' other than '+' or '-' gives null; letters and other larger
        // characters fail in the digit loop instead.
        if (Intrinsics.compare(first, 48) < 0) {
            start = 1;
            if (length == 1) {
                return null;
            }
            if (first != '+') {
                if (first != '-') {
                    return null;
                }
                negative = true;
                limit = Integer.MIN_VALUE;
            }
        }
        // Integer.MIN_VALUE / 36 is a coarse bound that holds for any radix; crossing it once
        // tightens the bound to limit / 10, and crossing that returns null.
        int limitForMaxRadix = -59652323;
        int result2 = 0;
        int i = start;
        while (i < length) {
            int digit = Character.digit((int) input.charAt(i), 10);
            if (digit < 0) {
                return null;
            }
            if (result2 < limitForMaxRadix) {
                if (limitForMaxRadix != -59652323 || result2 < (limitForMaxRadix = limit / 10)) {
                    return null;
                }
            }
            int result3 = result2 * 10;
            // Rejects the digit if result * 10 - digit would pass limit. For "2147483648", nine
            // digits give -214748364, and -2147483640 is below limit + 8 = -2147483639, so the
            // result is null. With a leading '-', the limit is MIN_VALUE and -2147483648 passes.
            if (result3 < limit + digit) {
                return null;
            }
            result2 = result3 - digit;
            i++;
        }
        if (negative) {
            result = Integer.valueOf(result2);
        } else {
            int iNegate = -result2;
            result = Integer.valueOf(iNegate);
        }
        return result;
    }

    public static Long parseLongOrNull(String input) {
        Long result;
        CharsKt.checkRadix(10);
        int length = input.length();
        if (length == 0) {
            return null;
        }
        boolean negative = false;
        int start = 0;
        char firstChar = input.charAt(0);
        long limit = -9223372036854775807L;
        // Any character below '0' first marks the input negative; '+' clears that again and any
        // other non-sign character returns null.
        if (Intrinsics.compare(firstChar, 48) < 0) {
            negative = true;
            if (length == 1) {
                return null;
            }
            if (firstChar != '+') {
                if (firstChar != '-') {
                    return null;
                }
                start = 1;
                limit = Long.MIN_VALUE;
            } else {
                negative = false;
                start = 1;
            }
        }
        // Long.MIN_VALUE / 36, used the same way as the Integer bound: it is tightened once to
        // limit / 10.
        long limitForMaxRadix = -256204778801521550L;
        long result2 = 0;
        int i = start;
        while (i < length) {
            int digit = Character.digit((int) input.charAt(i), 10);
            if (digit < 0) {
                return null;
            }
            if (result2 < limitForMaxRadix) {
                if (limitForMaxRadix != -256204778801521550L || result2 < (limitForMaxRadix = limit / 10)) {
                    return null;
                }
            }
            long result3 = result2 * 10;
            long digit2 = digit;
            if (result3 < limit + digit2) {
                return null;
            }
            result2 = result3 - digit2;
            i++;
        }
        // The value was built negative, so only positive input is negated.
        if (negative) {
            result = Long.valueOf(result2);
        } else {
            long jNegate = -result2;
            result = Long.valueOf(jNegate);
        }
        return result;
    }
}
