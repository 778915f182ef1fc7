/*
 * Carries RSA key generation settings: an odd public exponent and a strength value, with the key
 * size and SecureRandom passed up to GenericHolder.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class RsaKeyGenParams extends GenericHolder {
    public final BigInteger publicExponent;
    public final int strength;

    public RsaKeyGenParams(BigInteger bigInteger, SecureRandom secureRandom, int i, int strength) {
        super(i, secureRandom);
        // Sizes under 12 and even exponents are rejected only after the super call has already
        // received them.
        if (i < 12) {
            throw new IllegalArgumentException("key strength too small");
        }
        if (!bigInteger.testBit(0)) {
            throw new IllegalArgumentException("public exponent cannot be even");
        }
        this.publicExponent = bigInteger;
        this.strength = strength;
    }
}
