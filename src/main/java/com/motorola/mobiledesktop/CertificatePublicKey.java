/*
 * Wraps a key-info object as a java.security.PublicKey whose format is always reported as X.509.
 * Equality and the hash code both derive from the bytes that yk1.m produces from keyInfo.c, so two
 * instances are equal exactly when those byte arrays match. The algorithm name and the encoded
 * form are recomputed from keyInfo on each call.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class CertificatePublicKey implements PublicKey, Key {
    /**
     * Marked transient, so Java serialization skips it and a deserialized instance has no key
     * info.
     */
    public transient v74 keyInfo;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CertificatePublicKey)) {
            return false;
        }
        return Arrays.equals(yk1.m(this.keyInfo.c), yk1.m(((CertificatePublicKey) obj).keyInfo.c));
    }

    @Override // java.security.Key
    public final String getAlgorithm() {
        return ix8.h(((t74) this.keyInfo.b).a);
    }

    @Override // java.security.Key
    public final byte[] getEncoded() {
        // An IOException during encoding yields null instead of propagating.
        try {
            return id2.g(this.keyInfo).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    @Override // java.security.Key
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        return yk1.N(yk1.m(this.keyInfo.c));
    }
}
