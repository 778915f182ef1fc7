/*
 * Groups the static and ephemeral private keys and the ephemeral public key into one
 * CipherParameters value. Construction rejects null private keys and any key whose DH domain
 * parameters differ from the static key's. When no ephemeral public key is supplied, one is
 * derived from the ephemeral private value, so no field is null after construction.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public final class MqvPrivateParameters implements CipherParameters {
    public final BigIntegerKey staticPrivateKey;
    public final BigIntegerKey ephemeralPrivateKey;
    public final DhPublicKey ephemeralPublicKey;

    public MqvPrivateParameters(BigIntegerKey staticPrivateKey, BigIntegerKey ephemeralPrivateKey,
            DhPublicKey ephemeralPublicKey) {
        super();
        if (staticPrivateKey == null) {
            throw new NullPointerException("staticPrivateKey cannot be null");
        }
        if (ephemeralPrivateKey == null) {
            throw new NullPointerException("ephemeralPrivateKey cannot be null");
        }

        org.bouncycastle.crypto.params.DHParameters domParams = staticPrivateKey.parameters;

        // Compares the parameters with DHParameters.equals rather than by identity, so separate
        // but equal parameter objects pass.
        if (!domParams.equals(ephemeralPrivateKey.parameters)) {
            throw new IllegalArgumentException("Static and ephemeral private keys have different domain parameters");
        }

        if (ephemeralPublicKey == null) {
            // Derives the public value as G raised to the ephemeral private value, mod P. With toy
            // numbers P=23, G=5 and a private value of 6, this gives 15625 mod 23 = 8.
            ephemeralPublicKey = new DhPublicKey(domParams.getG().modPow(ephemeralPrivateKey.value, domParams.getP()),
                domParams);
        } else if (!domParams.equals(ephemeralPublicKey.parameters)) {
            throw new IllegalArgumentException("Ephemeral public key has different domain parameters");
        }

        this.staticPrivateKey = staticPrivateKey;
        this.ephemeralPrivateKey = ephemeralPrivateKey;
        this.ephemeralPublicKey = ephemeralPublicKey;
    }
}
