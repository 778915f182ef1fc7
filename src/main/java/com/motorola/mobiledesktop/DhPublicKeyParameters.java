/*
 * Holds a public value y and, when parameters are supplied, rejects y unless it passes a range
 * check and a modular power check against them.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class DhPublicKeyParameters
        extends TypedHolder {
    public static final BigInteger ONE = BigInteger.valueOf(1L);
    public static final BigInteger TWO = BigInteger.valueOf(2L);
    public final BigInteger publicValue;

    public DhPublicKeyParameters(BigInteger y, BigIntTriple params) {
        super(params, false);

        // Without parameters, no check runs and y is stored as given.
        if (params == null) {
            this.publicValue = y;
        } else if ((TWO.compareTo(y) <= 0) && (params.first.subtract(TWO).compareTo(y) >= 0)) {
            // For example, with first = 23 and second = 11, y = 4 gives 4^11 mod 23 = 1 and is
            // kept.
            BigInteger test = y.modPow(params.second, params.first);
            if (!ONE.equals(test))
                throw new IllegalArgumentException("y value does not appear to be in correct group");
            this.publicValue = y;
        } else {
            throw new IllegalArgumentException("y value does not appear to be in correct group");
        }
    }
}
