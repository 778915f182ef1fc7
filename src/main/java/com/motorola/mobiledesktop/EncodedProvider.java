package com.motorola.mobiledesktop;

/**
 * Produces an encoded byte form; the caller supplies a SecureRandomBase argument.
 */
public interface EncodedProvider {
    byte[] getEncoded(SecureRandomBase secureRandomBase);
}
