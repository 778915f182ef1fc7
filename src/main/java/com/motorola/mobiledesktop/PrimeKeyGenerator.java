/*
 * Stores a BigIntTriple and gives the base class its first value's bit length minus one, for
 * example 2047 for a 2048-bit value.
 */
package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public final class PrimeKeyGenerator extends GenericHolder {
    public final BigIntTriple keyParams;

    public PrimeKeyGenerator(SecureRandom secureRandom, BigIntTriple params) {
        super(params.first.bitLength() - 1, secureRandom);
        this.keyParams = params;
    }
}
