/*
 * Pairs a SecureRandom with group parameters and gives the superclass a bit length.
 */
package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public final class SecureRandomBigIntegerSource extends GenericHolder {
    public final GroupParameters params;

    public SecureRandomBigIntegerSource(SecureRandom secureRandom, GroupParameters parameters) {
        // valueLength is used when nonzero. Otherwise the modulus bit length is used, so a zero
        // valueLength with a 2048-bit modulus passes 2048.
        super(parameters.valueLength == 0 ? parameters.modulus.bitLength() : parameters.valueLength, secureRandom);
        this.params = parameters;
    }
}
