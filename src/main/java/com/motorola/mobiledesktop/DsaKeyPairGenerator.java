/*
 * Builds Diffie-Hellman domain parameters from primeBits, certainty and random, read only when
 * generate runs: SafePrimeGenerator supplies p and q, and g is derived from p.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class DsaKeyPairGenerator {

    public static final BigInteger TWO = BigInteger.valueOf(2L);

    public int primeBits;

    public SecureRandom random;

    public int certainty;

    public final org.bouncycastle.crypto.params.DHParameters generate() {
        // result holds p and q
        BigInteger[] result = SafePrimeGenerator.generateSafePrime(primeBits, certainty, random);
        BigInteger p = result[0];
        BigInteger q = result[1];

        BigInteger g = SafePrimeGenerator.randomSquare(p, random);

        // m = 160 is the minimum private-value bit length, l = 0 leaves the exact length unset,
        // and j = TWO equals (p − 1)/q only when p = 2q + 1.
        return new org.bouncycastle.crypto.params.DHParameters(p, g, q, 160, 0, TWO, null);
    }
}
