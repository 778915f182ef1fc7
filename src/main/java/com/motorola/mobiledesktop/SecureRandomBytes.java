/*
 * Produces random byte arrays whose length comes from a bit size; configure must run first, since
 * random starts null.
 */
package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public class SecureRandomBytes {
    public int byteLength;
    public SecureRandom random;

    public byte[] randomBytes() {
        byte[] bArr = new byte[this.byteLength];
        this.random.nextBytes(bArr);
        return bArr;
    }

    public void configure(GenericHolder parameters) {
        this.random = (SecureRandom) parameters.data;
        // Bits round up to whole bytes: 12 gives (12 + 7) / 8 = 2, and 16 also gives 2.
        this.byteLength = (parameters.size + 7) / 8;
        // Fails if no constraints are currently set.
        org.bouncycastle.crypto.CryptoServicesRegistrar.getServicesConstraints().getClass();
    }
}
