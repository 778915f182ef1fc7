package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Produces an encoded byte form; the caller supplies a AsymmetricKeyParameter argument.
 */
public interface EncodedProvider {
    byte[] getEncoded(AsymmetricKeyParameter secureRandomBase);
}
