/*
 * Signer contract: init for signing or verifying with the given parameters, feed data one byte or
 * one range at a time, then call generateSignature or verifySignature.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public interface SignatureEngine {
    byte[] generateSignature() throws WrappedException4;

    void init(boolean forSigning, CipherParameters parameters);

    void update(byte input);

    void update(byte[] input, int offset, int length);

    boolean verifySignature(byte[] signature);
}
