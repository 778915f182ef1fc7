/*
 * Contract for a DSA-style signer: it is initialized for signing or verifying, then produces or
 * checks (r, s) signature pairs.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public interface DsaSigner {
    BigInteger getOrder();

    void init(boolean forSigning, Parameters parameters);

    BigInteger[] generateSignature(byte[] message);

    boolean verifySignature(BigInteger r, BigInteger s, byte[] message);
}
