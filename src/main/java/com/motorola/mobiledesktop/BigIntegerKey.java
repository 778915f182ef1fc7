/*
 * Pairs a BigInteger value with Bouncy Castle Diffie-Hellman domain parameters held by the base
 * class. Equality and hashing combine the number with the base class's own checks.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class BigIntegerKey extends AbstractAsymmetricKey {
    public final BigInteger value;

    public BigIntegerKey(BigInteger bigInteger, org.bouncycastle.crypto.params.DHParameters dhDomainParameters) {
        super(true, dhDomainParameters);
        this.value = bigInteger;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BigIntegerKey)) {
            return false;
        }
        BigIntegerKey bigIntegerKey = (BigIntegerKey) obj;
        // Two keys are equal only when both their numbers and their base-class state match.
        return bigIntegerKey.value.equals(this.value) && super.equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() ^ super.hashCode();
    }
}
