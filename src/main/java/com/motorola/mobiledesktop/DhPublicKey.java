package com.motorola.mobiledesktop;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.DHParameters;

/**
 * Diffie-Hellman public key: the value y = g^x mod p together with its domain parameters. The value is
 * checked against the parameters when the key is made, so a key outside the group is refused.
 */
public final class DhPublicKey extends AbstractAsymmetricKey {
    private static final BigInteger ONE = BigInteger.valueOf(1);
    private static final BigInteger TWO = BigInteger.valueOf(2);

    public final BigInteger value;

    public DhPublicKey(BigInteger y, DHParameters params) {
        super(false, params);
        this.value = validate(y, params);
    }

    private static BigInteger validate(BigInteger y, DHParameters params) {
        if (y == null) {
            throw new NullPointerException("y value cannot be null");
        }
        BigInteger p = params.getP();
        // y must lie in [2, p - 2]: 0, 1 and p - 1 give away the shared secret.
        if (y.compareTo(TWO) < 0 || y.compareTo(p.subtract(TWO)) > 0) {
            throw new IllegalArgumentException("invalid DH public key");
        }
        BigInteger q = params.getQ();
        if (q == null) {
            return y;
        }
        // With a subgroup order given, y must be in that subgroup.
        if (p.testBit(0) && p.bitLength() - 1 == q.bitLength() && p.shiftRight(1).equals(q)) {
            if (ONE.equals(y.modPow(q, p))) {
                return y;
            }
        } else if (ONE.equals(y.modPow(q, p))) {
            return y;
        }
        throw new IllegalArgumentException("Y value does not appear to be in correct group");
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DhPublicKey)) {
            return false;
        }
        return ((DhPublicKey) obj).value.equals(this.value) && super.equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() ^ super.hashCode();
    }
}
