/*
 * Converts between a BigInteger and a fixed-width array of digits in a given radix, most
 * significant digit first. Digits are grouped into chunks of chunkDigits, the most that fit in a
 * long, so each chunk is built or split with long arithmetic and only chunk-level steps use
 * BigInteger. chunkBase and its cached powers are computed once in the constructor and shared by
 * both directions.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class RadixChunkCodec
{
    public static final double LOG_LONG_MAX = Math.log(9.223372036854776E18);
    public final int chunkDigits;
    public final BigInteger chunkBase;
    public final int radix;
    public final BigInteger[] powers;

    public RadixChunkCodec(int radix) {
        this.radix = radix;
        double radixLog = Math.log(radix);
        // For radix 10, ln(9.22e18)/ln 10 is about 18.96, so chunkDigits is 18 and chunkBase is
        // 10^18; radix^chunkDigits stays within a long.
        this.chunkDigits = (int) Math.floor(LOG_LONG_MAX / radixLog);
        this.chunkBase = BigInteger.valueOf(radix).pow(chunkDigits);
        BigInteger[] basePowers = new BigInteger[10];
        BigInteger currentBase = chunkBase;
        // powers[i] holds chunkBase^(i+1), so powers[0] is chunkBase and powers[9] is
        // chunkBase^10.
        for (int i = 0; i < basePowers.length; i++) {
            basePowers[i] = currentBase;
            currentBase = currentBase.multiply(chunkBase);
        }
        this.powers = basePowers;
    }

    public final BigInteger fromShorts(short[] values) {
        int chunkIndex = 0;
        BigInteger basePower = BigInteger.ONE;
        BigInteger result = null;
        // Chunks are cut from the end of the array; the last, leftmost chunk may start before
        // index 0 and is shortened. With radix 10 and 20 digits, i is 2 (digits 2 to 19) and then
        // -16 (digits 0 and 1, weighted by 10^18). An empty array skips the loop and returns null.
        for (int i = values.length - chunkDigits ; i > -chunkDigits; i -= chunkDigits) {
            int numDigits = chunkDigits;
            int startIndex = i;
            if (startIndex < 0) {
                numDigits += startIndex;
                startIndex = 0;
            }
            int endIndex = Math.min(numDigits + startIndex, values.length);
            long chunkValue = 0;
            int j = startIndex;
            while (j < endIndex) {
                // Digits are read unsigned and must be below radix for a chunk to stay within a
                // long.
                int digit = values[j] & 0xFFFF;
                chunkValue = chunkValue * radix + digit;
                j++;
            }
            BigInteger chunkBigInt = BigInteger.valueOf(chunkValue);
            if (chunkIndex == 0) {
                result = chunkBigInt;
            } else {
                if (chunkIndex <= powers.length) {
                    basePower = powers[chunkIndex - 1];
                } else {
                    basePower = basePower.multiply(chunkBase);
                }
                result = result.add(chunkBigInt.multiply(basePower));
            }
            chunkIndex++;
        }
        return result;
    }

    public final void toShorts(BigInteger value, int numDigits, short[] output) {
        if (value.signum() < 0) {
            throw new IllegalArgumentException();
        }
        // Fills output from index numDigits-1 leftwards. For radix 10, value 123 and numDigits 5,
        // the chunk 123 yields 3, 2 and 1, then zero padding, giving 0,0,1,2,3.
        int current = numDigits - 1;
        do {
            BigInteger remainder;
            if (value.equals(BigInteger.ZERO)) {
                output[current--] = 0;
                continue;
            }
            BigInteger divisor = chunkBase;
            BigInteger[] quotRemainder = value.divideAndRemainder(divisor);
            value = quotRemainder[0];
            remainder = quotRemainder[1];
            long remainderLong =  remainder.longValue();
            int digitsCount;
            for (digitsCount = 0;  digitsCount < chunkDigits && current >= 0; digitsCount++) {
                if (remainderLong == 0) {
                    output[current--] = 0;
                } else {
                    short lowerDigit = (short) (remainderLong % radix);
                    output[current--] = lowerDigit;
                    long digitValue = radix;
                    remainderLong = remainderLong / digitValue;
                }
            }
            if (remainderLong == 0) {
                continue;
            }
            // Reached when a chunk still has digits left after output is full.
            throw new IllegalStateException("Failed to convert decimal number");
        } while (current >= 0);
        // Any value left after all numDigits places are filled means the number did not fit.
        if (value.signum() != 0) {
            throw new IllegalArgumentException();
        }
    }
}
