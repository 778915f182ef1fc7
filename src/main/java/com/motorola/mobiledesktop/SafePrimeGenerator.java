/*
 * Builds safe primes p = 2q + 1 and draws random squares modulo such a prime, using BouncyCastle
 * helpers together with BigInteger primality tests.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class SafePrimeGenerator {
    public static final BigInteger ONE = BigInteger.valueOf(1);
    public static final BigInteger TWO = BigInteger.valueOf(2);

    public static BigInteger[] generateSafePrime(int i, int i2, SecureRandom secureRandom) {
        // q gets one bit fewer than p, so p = 2q + 1 has i bits; i = 2048 gives a 2047-bit q.
        int i4 = i - 1;
        // The minimum NAF weight is a quarter of the bit length, 512 for 2048 bits, so sparse
        // candidates for p are rejected.
        int i5 = i >>> 2;
        BigInteger q;
        BigInteger bigInteger;
        // Search for p = 2q + 1 with both p and q probably prime
        do {
            q = org.bouncycastle.util.BigIntegers.createRandomPrime(i4, 2, secureRandom);
            bigInteger = q.shiftLeft(1).add(ONE);
        } while (!bigInteger.isProbablePrime(i2) || i2 > 2 && !q.isProbablePrime(i2 - 2) || org.bouncycastle.math.ec.WNafUtil.getNafWeight(bigInteger) < i5);
        return new BigInteger[]{bigInteger, q};
    }

    public static BigInteger randomSquare(BigInteger bigInteger, SecureRandom secureRandom) {
        BigInteger subtract = bigInteger.subtract(TWO);
        BigInteger bigInteger2;
        do {
            // Draws x in [2, p - 2] and returns x squared mod p, retrying on 1; for a safe prime p
            // the result lies in the subgroup of order q.
            bigInteger2 = org.bouncycastle.util.BigIntegers.createRandomInRange(TWO, subtract, secureRandom).modPow(TWO, bigInteger);
        } while (bigInteger2.equals(ONE));
        return bigInteger2;
    }
}
