/*
 * Base for elliptic curves whose points satisfy y² = x³ + ax + b over the field built from a
 * characteristic. The constructor turns the characteristic into a field and reuses shared
 * instances for 2 and 3. Subclasses supply getOrder, which bounds both field-element validation
 * and the random values drawn by randomPoint. Point decompression rebuilds y from x and one
 * selector bit.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class AbstractEcCurve extends ECCurveConfig {
    public AbstractEcCurve(BigInteger characteristic) {
        super(fieldFor(characteristic));
    }

    // Characteristics 2 and 3 reuse shared field instances
    private static FinitePrimeField fieldFor(BigInteger characteristic) {
        FinitePrimeField generatorTwo = GroupGenerators.generatorTwo;
        // Accepts only characteristics of at least 2: a positive sign with bitLength >= 2 rules
        // out 0, 1 and negatives, which fall through to the exception.
        if (characteristic.signum() > 0 && characteristic.bitLength() >= 2) {
            // A bitLength below 3 leaves only 2 and 3; for example 5 has bitLength 3 and gets a
            // new FinitePrimeField.
            if (characteristic.bitLength() < 3) {
                int value = ModularMath.toIntExact(characteristic);
                if (value == 2) {
                    generatorTwo = GroupGenerators.generatorTwo;
                } else if (value == 3) {
                    generatorTwo = GroupGenerators.generatorThree;
                } else {
                    generatorTwo = null;
                }
                if (generatorTwo != null) {
                    return generatorTwo;
                }
            }
            return new FinitePrimeField(characteristic);
        }
        throw new IllegalArgumentException("'characteristic' must be >= 2");
    }

    @Override
    public final CurvePoint decompressPoint(int i, BigInteger bigInteger) {
        CodecOptions x = fromBigInteger(bigInteger);
        CodecOptions codecOptions = x;
        // Evaluates x³ + ax + b as (x² + a)·x + b, the value that y² must equal.
        CodecOptions rhs = x.square().add(this.curveA).multiply(codecOptions).add(this.curveB);
        CodecOptions root = rhs.sqrt();
        if (root != null) {
            // Of the two roots ±r, keeps r when its testBitZero result agrees with i being 1,
            // otherwise takes −r; any i other than 1 counts as the other case.
            if (root.testBitZero() == (i == 1)) {
                rhs = root;
            } else {
                rhs = root.negate();
            }
            return createPoint(codecOptions, rhs);
        }
        throw new IllegalArgumentException("Invalid point compression");
    }

    @Override
    public final boolean isValidFieldElement(BigInteger bigInteger) {
        // Valid means 0 <= value < getOrder(); with an order of 7, the value 6 passes while 7, -1
        // and null fail.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.compareTo(getOrder()) >= 0) {
            return false;
        }
        return true;
    }

    @Override
    public CodecOptions randomPoint(SecureRandom secureRandom) {
        BigInteger order = getOrder();
        int bitLength = order.bitLength();
        // Rejection sampling: each draw is retried until it lies strictly between 0 and the order,
        // so zero is never used.
        while (true) {
            BigInteger k = ModularMath.createRandom(bitLength, secureRandom);
            if (k.signum() > 0 && k.compareTo(order) < 0) {
                CodecOptions x = fromBigInteger(k);
                // A second value is drawn the same way, and the result is the field product of the
                // two.
                while (true) {
                    BigInteger k2 = ModularMath.createRandom(bitLength, secureRandom);
                    if (k2.signum() > 0 && k2.compareTo(order) < 0) {
                        return x.multiply(fromBigInteger(k2));
                    }
                }
            }
        }
    }

    /**
     * Upper bound shared by isValidFieldElement and randomPoint.
     */
    public abstract BigInteger getOrder();

}
