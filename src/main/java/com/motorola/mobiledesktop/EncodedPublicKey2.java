/*
 * Public key whose encoded bytes are built lazily from the params block and then cached. Equality
 * and hash code look only at those bytes, so two keys with different algorithm fields but equal
 * encodings are equal.
 */
package com.motorola.mobiledesktop;

import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class EncodedPublicKey2 implements PublicKey, Key {
    public transient String algorithm;
    public transient byte[] encoded;
    public transient KeyBlock params;

    @Override 
    public final boolean equals(Object obj) {
        // Identity is checked first; otherwise both sides are encoded, and each call returns a
        // fresh copy.
        return obj == this || ((obj instanceof EncodedPublicKey2) && Arrays.equals(getEncoded(), ((EncodedPublicKey2) obj).getEncoded()));
    }

    @Override 
    public final String getAlgorithm() {
        return this.algorithm;
    }

    @Override 
    public final byte[] getEncoded() {
        if (this.encoded == null) {
            // Encoded once; changes to params after the first call are not reflected.
            this.encoded = ActivityHelper.encode(this.params);
        }
        // A copy is handed out so callers cannot alter the cached bytes.
        return org.bouncycastle.util.Arrays.clone(this.encoded);
    }

    @Override 
    public final String getFormat() {
        return "X.509";
    }

    @Override 
    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(getEncoded());
    }
}
