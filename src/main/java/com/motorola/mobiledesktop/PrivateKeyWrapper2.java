/*
 * Private key whose PKCS#8 encoding is built from the key parameters and the ASN1Set field the
 * first time it is needed, then cached. Equality and hashing both go by that encoding.
 */
package com.motorola.mobiledesktop;

import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;
import org.bouncycastle.asn1.ASN1Set;

public final class PrivateKeyWrapper2 implements PrivateKey, Key {

    public transient String algorithm;
    public transient ASN1Set algorithmIdentifier;
    public transient byte[] encodedCache;
    public transient KeyParameters keyParams;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PrivateKeyWrapper2) {
            // Two distinct objects are equal when their encodings match byte for byte; keys of any
            // other class never compare equal.
            return Arrays.equals(getEncoded(), ((PrivateKeyWrapper2) obj).getEncoded());
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public final byte[] getEncoded() {
        // The encoding is built once; later calls reuse the cache.
        if (this.encodedCache == null) {
            this.encodedCache = ActivityHelper.encode(this.keyParams, this.algorithmIdentifier);
        }
        // A copy is returned so callers cannot change the cached bytes, which means equals and
        // hashCode each work on a fresh copy.
        return org.bouncycastle.util.Arrays.clone(this.encodedCache);
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(getEncoded());
    }
}
