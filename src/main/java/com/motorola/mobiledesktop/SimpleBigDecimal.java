/*
 * Binary fixed-point number: value holds the number multiplied by 2 to the power scale, and scale
 * is never negative. Arithmetic needs matching scales. compareToScaled shifts an integer up to the
 * same scale before comparing, and toString prints the whole part in decimal followed by the
 * fraction in binary digits.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class SimpleBigDecimal {
    public final int scale;
    public final BigInteger value;

    /**
     * Only the scale is checked; the BigInteger is stored as given.
     */
    public SimpleBigDecimal(BigInteger bigInteger, int i) {
        if (i < 0) {
            throw new IllegalArgumentException("scale may not be negative");
        }
        this.value = bigInteger;
        this.scale = i;
    }

    /**
     * Scales must be equal; for example, 5 at scale 2 plus 3 at scale 2 gives 8 at scale 2, which
     * is 2.0.
     */
    public final SimpleBigDecimal add(SimpleBigDecimal simpleBigDecimal) {
        int i = this.scale;
        if (i == simpleBigDecimal.scale) {
            return new SimpleBigDecimal(this.value.add(simpleBigDecimal.value), i);
        }
        throw new IllegalArgumentException("Only SimpleBigDecimal of same scale allowed in arithmetic operations");
    }

    /**
     * For example, value 10 at scale 2 (2.5) against 3: 3 shifted by 2 is 12, and 10 is less than
     * 12, so the result is negative.
     */
    public final int compareToScaled(BigInteger bigInteger) {
        return this.value.compareTo(bigInteger.shiftLeft(this.scale));
    }

    /**
     * Adds one half, which is 2 to the power scale-1, then drops the fraction bits. For example,
     * at scale 2, value 10 (2.5) becomes 12 and returns 3, and value 9 (2.25) becomes 11 and
     * returns 2. At scale 0 the half shifts down to 0, so value is returned unchanged.
     */
    public final BigInteger floor() {
        SimpleBigDecimal simpleBigDecimal = new SimpleBigDecimal(BigIntegerConstants.ONE, 1);
        int i = this.scale;
        if (i < 0) {
            throw new IllegalArgumentException("scale may not be negative");
        }
        SimpleBigDecimal add = add(i == 1 ? simpleBigDecimal : new SimpleBigDecimal(BigIntegerConstants.ONE.shiftLeft(i - 1), i));
        return add.value.shiftRight(add.scale);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleBigDecimal)) {
            return false;
        }
        SimpleBigDecimal simpleBigDecimal = (SimpleBigDecimal) obj;
        return this.value.equals(simpleBigDecimal.value) && this.scale == simpleBigDecimal.scale;
    }

    @Override
    public final int hashCode() {
        // Combines the value's hash with the scale, matching equals, which needs both to be equal.
        return this.value.hashCode() ^ this.scale;
    }

    @Override
    public final String toString() {
        BigInteger value = this.value;
        int i = this.scale;
        if (i == 0) {
            return value.toString();
        }
        // shiftRight rounds toward negative infinity, so the raw remainder is in the range 0 to
        // 2^scale-1. For negatives, both parts are then adjusted toward zero. For example, -5 at
        // scale 2: integerPart is -2, the remainder 3 becomes 4-3=1, and whole becomes -1, giving
        // -1.01.
        BigInteger integerPart = value.shiftRight(i);
        BigInteger fraction = value.subtract(integerPart.shiftLeft(i));
        if (value.signum() == -1) {
            fraction = BigIntegerConstants.ONE.shiftLeft(i).subtract(fraction);
        }
        String whole = (integerPart.signum() == -1 && !fraction.equals(BigIntegerConstants.ZERO) ? integerPart.add(BigIntegerConstants.ONE) : integerPart).toString();
        // The fractional part is written as binary digits, left-padded with zeros to the scale.
        char[] fractionChars = new char[i];
        // For example, 9 at scale 3: integerPart 1 and fraction 1 give the bits 1, padded to 001,
        // so the result is 1.001.
        String fractionBits = fraction.toString(2);
        int length = fractionBits.length();
        int padding = i - length;
        int j = 0;
        for (int k = 0; k < padding; k++) {
            fractionChars[k] = '0';
        }
        for (; j < length; j++) {
            fractionChars[padding + j] = fractionBits.charAt(j);
        }
        return MiscUtils.concat3(whole, ".", new String(fractionChars));
    }
}
