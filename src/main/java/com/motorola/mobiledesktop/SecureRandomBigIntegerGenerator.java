/*
 * Draws random BigIntegers from 1 to limit minus 1 by rejection sampling over a SecureRandom, as a
 * SecretAgreement implementation. initialize must run before getValue, because the limit and the
 * random source start out null. isValid reports false and validate always throws, so this class
 * only generates values.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class SecureRandomBigIntegerGenerator implements SecretAgreement {
    public static final BigInteger ZERO = BigInteger.valueOf(0);
    public BigInteger limit;
    public SecureRandom random;

    @Override // com.motorola.mobiledesktop.SecretAgreement
    public final boolean isValid() {
        return false;
    }

    @Override // com.motorola.mobiledesktop.SecretAgreement
    public final void validate(BigInteger bound, BigInteger value, byte[] data) {
        throw new IllegalStateException("Operation not supported");
    }

    @Override // com.motorola.mobiledesktop.SecretAgreement
    public final void initialize(BigInteger bigInteger, SecureRandom secureRandom) {
        this.limit = bigInteger;
        this.random = secureRandom;
    }

    @Override // com.motorola.mobiledesktop.SecretAgreement
    public final BigInteger getValue() {
        // Each candidate has the limit's bit length; e.g. a limit of 10 (4 bits) draws from 0 to
        // 15 and keeps only 1 to 9. The limit must be greater than 1, or no candidate ever
        // qualifies and the loop never ends.
        int bitLength = this.limit.bitLength();
        // Draw until the value is non-zero and below the limit
        while (true) {
            BigInteger candidate = org.bouncycastle.util.BigIntegers.createRandomBigInteger(bitLength, this.random);
            if (!candidate.equals(ZERO) && candidate.compareTo(this.limit) < 0) {
                return candidate;
            }
        }
    }
}
