package com.motorola.mobiledesktop;

import java.security.SecureRandom;

/**
 * Key generation parameters whose strength comes from the given domain parameters.
 */
public final class SecureKeyGenParams extends GenericHolder {
    public final DhDomainParameters params;

    public SecureKeyGenParams(DhDomainParameters params, SecureRandom random) {
        // A keyLength of 0 means unset, so the modulus bit length is used instead.
        super(params.keyLength != 0 ? params.keyLength : params.modulus.bitLength(), random);

        this.params = params;
    }
}
