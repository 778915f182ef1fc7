/*
 * Generates RSA key pairs. init stores the parameters, and generateKeyPair keeps drawing primes p
 * and q until the modulus and private exponent pass several checks. It then returns the public key
 * and the private CRT key together. generatePrime makes a bounded number of random tries per prime
 * and picks the number of Miller–Rabin rounds from the prime's size and the requested strength.
 * init must be called before generateKeyPair.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.RSAKeyParameters;
import java.math.BigInteger;
import java.security.SecureRandom;

public final class RsaKeyPairGenerator implements AsymmetricKeyPairGenerator {
    public static final BigInteger ONE = BigInteger.valueOf(1);
    /**
     * Set by init; keySize, publicExponent, random and bitStrength are read from it by
     * generateKeyPair and generatePrime.
     */
    public RsaKeyGenParams param;

    @Override
    public final void init(GenericHolder parameters) {
        this.param = (RsaKeyGenParams) parameters;
        ((org.bouncycastle.crypto.CryptoServicesConstraints) CryptoRegistry.constraints.get()).getClass();
    }

    @Override
    public final ListenerSet generateKeyPair() {
        int strength = this.param.keySize;
        // Splits the modulus size between the primes, with p taking any extra bit: a 2048-bit key
        // gives 1024 and 1024 bits, and a 2049-bit key gives 1025 and 1024.
        int pbits = (strength + 1) / 2;
        int qbits = strength - pbits;
        int mindiffbits = strength / 2;
        // Minimum bit length of |p − q|: half the size minus 100, but never less than a third of
        // the size. For 2048 bits this is 924, which is above 682; for 512 bits it would be 156,
        // so it is raised to 170.
        int discreteLogarithmEasinessLimit = mindiffbits - 100;
        int thirdOfStrength = strength / 3;
        if (discreteLogarithmEasinessLimit < thirdOfStrength) {
            discreteLogarithmEasinessLimit = thirdOfStrength;
        }
        // The modulus must have at least a quarter of its bits set, which is 512 for a 2048-bit
        // key.
        int minWeight = strength >> 2;
        BigInteger dLowerBound = BigInteger.valueOf(2).pow(mindiffbits);
        // Each prime's square must reach 2^(strength−1), so p·q is at least that and n is never
        // shorter than strength bits; the bound is passed to generatePrime as minValue.
        BigInteger squaredBound = ONE.shiftLeft(strength - 1);
        BigInteger minDiff = ONE.shiftLeft(discreteLogarithmEasinessLimit);
        ListenerSet keyPair = null;
        boolean done = false;
        while (!done) {
            BigInteger e = this.param.publicExponent;
            BigInteger p = generatePrime(pbits, e, squaredBound);
            while (true) {
                BigInteger q = generatePrime(qbits, e, squaredBound);
                BigInteger pSubqValuesAbs = q.subtract(p).abs();
                // A q too close to p is discarded and another q is drawn, while p is kept.
                if (pSubqValuesAbs.bitLength() >= discreteLogarithmEasinessLimit && pSubqValuesAbs.compareTo(minDiff) > 0) {
                    BigInteger n = p.multiply(q);
                    // If n is longer than strength bits, the larger prime is kept as p and a new q
                    // is drawn.
                    if (n.bitLength() != strength) {
                        p = p.max(q);
                    } else {
                        // A modulus with too few set bits falls through to draw a fresh p below.
                        if (ByteRangeChecker.hammingWeight(n) >= minWeight) {
                            BigInteger larger;
                            BigInteger smaller;
                            if (p.compareTo(q) < 0) {
                                larger = q;
                                smaller = p;
                            } else {
                                larger = p;
                                smaller = q;
                            }
                            BigInteger pSub1 = larger.subtract(ONE);
                            BigInteger qSub1 = smaller.subtract(ONE);
                            // d is the inverse of e modulo lcm(p−1, q−1), computed as
                            // (p−1)/gcd(p−1, q−1)·(q−1).
                            BigInteger d = e.modInverse(pSub1.divide(pSub1.gcd(qSub1)).multiply(qSub1));
                            // a too small private exponent restarts with a fresh p
                            if (d.compareTo(dLowerBound) <= 0) {
                                break;
                            }
                            BigInteger dP = d.remainder(pSub1);
                            BigInteger dQ = d.remainder(qSub1);
                            BigInteger qInv = ModularMath.computeCrtCoefficient(larger, smaller);
                            // The larger prime goes first in the private parameters, followed by
                            // dP, dQ and the CRT coefficient; the public key is built with the
                            // private flag false and the private key with it true.
                            keyPair = new ListenerSet(new RSAKeyParameters(false, n, e, true),
                                    new ExtendedDomainParameters(n, e, d, larger, smaller, dP, dQ, qInv, true), 2);
                            done = true;
                            break;
                        }
                        p = generatePrime(pbits, e, squaredBound);
                    }
                }
            }
        }
        return keyPair;
    }

    public final BigInteger generatePrime(int bitLength, BigInteger publicExponent, BigInteger minValue) {
        // Makes at most 5·bitLength attempts, for example 5120 for a 1024-bit prime, and then
        // throws IllegalStateException.
        for (int i = 0; i != bitLength * 5; i++) {
            BigInteger p = ModularMath.randomBits(bitLength, 1, (SecureRandom) this.param.random);
            // Before any primality test, it rejects candidates congruent to 1 modulo e and those
            // whose square is below minValue.
            if (!p.mod(publicExponent).equals(ONE) && p.multiply(p).compareTo(minValue) >= 0) {
                int v = p.bitLength();
                int clamped = this.param.bitStrength;
                // Round counts by bit length v and strength s: below 512 bits, 40 rounds while s ≤
                // 80; from 512 to 1023 bits, 5 rounds up to s = 80 and 7 up to 100; from 1024 to
                // 1535 bits, 4 rounds up to 100 and 5 up to 112; from 1536 bits, 3 rounds up to
                // 100 and 4 up to 128. Higher strengths go through StringUtils4.clamp.
                int certainty = 4;
                if (v >= 1536) {
                    certainty = clamped <= 100 ? 3 : clamped <= 128 ? 4 : StringUtils4.clamp(clamped, 127, 2, 4);
                } else if (v < 1024) {
                    if (v >= 512) {
                        certainty = clamped <= 80 ? 5 : clamped <= 100 ? 7 : StringUtils4.clamp(clamped, 99, 2, 7);
                    } else {
                        certainty = clamped <= 80 ? 40 : StringUtils4.clamp(clamped, 79, 2, 40);
                    }
                } else if (clamped > 100) {
                    certainty = clamped > 112 ? StringUtils4.clamp(clamped, 111, 2, 5) : 5;
                }
                // hasSmallFactor is checked first, and the Miller–Rabin test runs only when it
                // returns false.
                boolean isPrime = !PrimeChecker.hasSmallFactor(p) && PrimeChecker.passesMillerRabin(p, (SecureRandom) this.param.random, certainty);
                // gcd(e, p−1) = 1 is required so that e is invertible modulo p−1, which the
                // computation of d needs.
                if (isPrime && publicExponent.gcd(p.subtract(ONE)).equals(ONE)) {
                    return p;
                }
            }
        }
        throw new IllegalStateException("unable to generate prime number for RSA key");
    }
}
