package com.motorola.mobiledesktop;

import java.security.SecureRandom;

/**
 * Key generation parameters whose strength comes from the given domain parameters.
 */
public final class SecureKeyGenParams extends GenericHolder {
    public final org.bouncycastle.crypto.params.DHParameters params;

    public SecureKeyGenParams(org.bouncycastle.crypto.params.DHParameters params, SecureRandom random) {
        // A keyLength of 0 means unset, so the modulus bit length is used instead.
        super(params.getL() != 0 ? params.getL() : params.getP().bitLength(), random);

        this.params = params;
    }
}
