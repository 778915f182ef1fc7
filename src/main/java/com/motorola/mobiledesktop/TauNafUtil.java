/*
 * Static arithmetic for Koblitz curves over binary fields. It holds fixed tables built once at
 * class load, a rounded scaled division, and a Lucas-type integer sequence that getSiValues builds
 * on. Nothing here keeps mutable state beyond those arrays.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public abstract class TauNafUtil {
    public static final BigInteger MINUS_ONE;
    public static final BigInteger MINUS_TWO;
    public static final ClipboardDao[] ALPHA_0;
    public static final byte[][] ALPHA_0_TNAF;
    public static final ClipboardDao[] ALPHA_1;
    public static final byte[][] ALPHA_1_TNAF;

    static {
        BigInteger one = BigIntegerConstants.ONE;
        MINUS_ONE = one.negate();
        MINUS_TWO = BigIntegerConstants.TWO.negate();
        BigInteger three = BigIntegerConstants.THREE;
        BigInteger minusThree = three.negate();
        BigInteger zero = BigIntegerConstants.ZERO;
        // Precomputed representatives for odd indices, one table per curve coefficient (0 or 1)
        ALPHA_0 = new ClipboardDao[]{null, new ClipboardDao(one, zero), null, new ClipboardDao(minusThree, MINUS_ONE), null, new ClipboardDao(MINUS_ONE, MINUS_ONE), null, new ClipboardDao(one, MINUS_ONE), null, new ClipboardDao(MINUS_ONE, one), null, new ClipboardDao(one, one), null, new ClipboardDao(three, one), null, new ClipboardDao(MINUS_ONE, zero)};
        ALPHA_0_TNAF = new byte[][]{null, new byte[]{1}, null, new byte[]{-1, 0, 1}, null, new byte[]{1, 0, 1}, null, new byte[]{-1, 0, 0, 1}};
        ALPHA_1 = new ClipboardDao[]{null, new ClipboardDao(one, zero), null, new ClipboardDao(minusThree, one), null, new ClipboardDao(MINUS_ONE, one), null, new ClipboardDao(one, one), null, new ClipboardDao(MINUS_ONE, MINUS_ONE), null, new ClipboardDao(one, MINUS_ONE), null, new ClipboardDao(three, MINUS_ONE), null, new ClipboardDao(MINUS_ONE, zero)};
        ALPHA_1_TNAF = new byte[][]{null, new byte[]{1}, null, new byte[]{-1, 0, 1}, null, new byte[]{1, 0, 1}, null, new byte[]{-1, 0, 0, -1}};
    }

    /**
     * Scales k down, multiplies by s, adds the vm correction, and rounds to nearest. The result is
     * returned as a SimpleBigDecimal with 10 passed as its second argument.
     */
    public static SimpleBigDecimal roundedDivision(BigInteger k, BigInteger s, BigInteger vm, byte curveA, int m) {
        // For m = 163, scale is 84 and k is shifted right by 163 - 94 - 2 + curveA, that is 67 +
        // curveA bits.
        int scale = (m + 5) / 2;
        BigInteger product = s.multiply(k.shiftRight((m - (scale + 10)) - 2 + curveA));
        BigInteger sum = vm.multiply(product.shiftRight(m)).add(product);
        BigInteger quotient = sum.shiftRight(scale);
        // Adding one when the highest discarded bit is set rounds to nearest with ties toward
        // positive infinity. This holds for negative sums too, because BigInteger shifts and bit
        // tests use two's complement.
        if (sum.testBit(scale - 1)) {
            quotient = quotient.add(BigIntegerConstants.ONE);
        }
        return new SimpleBigDecimal(quotient, 10);
    }

    public static BigInteger[] lucasSequence(byte mu, int k, boolean vSequence) {
        if (mu != 1 && mu != -1) {
            throw new IllegalArgumentException("mu must be 1 or -1");
        }
        BigInteger previous;
        BigInteger current;
        if (vSequence) {
            previous = BigIntegerConstants.TWO;
            current = BigInteger.valueOf((long) mu);
        } else {
            previous = BigIntegerConstants.ZERO;
            current = BigIntegerConstants.ONE;
        }
        // Each of the k - 1 steps computes mu times current minus twice previous, and the last two
        // terms are returned. For mu = 1 on the U sequence, (0, 1) becomes (1, 1) and then (1,
        // -1), so k = 3 returns [1, -1]. For k of 1 or less, the starting pair comes back
        // unchanged.
        for (int i = 1; i < k; i++) {
            BigInteger next = (mu < 0 ? current.negate() : current).subtract(previous.shiftLeft(1));
            previous = current;
            current = next;
        }
        return new BigInteger[]{previous, current};
    }

    public static BigInteger[] getSiValues(AbstractF2mCurve curve) {
        byte mu;
        if (curve.isKoblitz()) {
            int fieldSize = curve.getFieldSize();
            // A coefficient of 0 selects mu = -1; any other value selects mu = 1.
            int curveA = curve.coefficientA.toBigInteger().intValue();
            BigInteger cofactor = curve.cofactor;
            if (curveA == 0) {
                mu = -1;
            } else {
                mu = 1;
            }
            // A null cofactor, or any value other than 2 or 4, throws; the cofactor sets the final
            // right shift of 1 or 2 bits.
            if (cofactor != null) {
                int shift;
                if (cofactor.equals(BigIntegerConstants.TWO)) {
                    shift = 1;
                } else if (cofactor.equals(BigIntegerConstants.FOUR)) {
                    shift = 2;
                } else {
                    throw new IllegalArgumentException("h (Cofactor) must be 2 or 4");
                }
                int length = fieldSize + 3;
                // The sequence is called with k = fieldSize + 3 - a, where a is the curve
                // coefficient read above.
                BigInteger[] sequence = lucasSequence(mu, length - curveA, false);
                if (mu == 1) {
                    sequence[0] = sequence[0].negate();
                    sequence[1] = sequence[1].negate();
                }
                // Returns one plus the last term and one plus the previous term, each shifted
                // right by the cofactor bits, with the second negated. The shift floors, so with
                // cofactor 2, 1 + (-4) = -3 gives -2.
                return new BigInteger[]{BigIntegerConstants.ONE.add(sequence[1]).shiftRight(shift), BigIntegerConstants.ONE.add(sequence[0]).shiftRight(shift).negate()};
            }
            throw new IllegalArgumentException("h (Cofactor) must be 2 or 4");
        }
        throw new IllegalArgumentException("si is defined for Koblitz curves only");
    }
}
