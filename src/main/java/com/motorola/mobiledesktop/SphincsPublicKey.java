/*
 * Public key made of an algorithm OID and key parameters, whose raw bytes drive equality and
 * hashing. Both fields are transient, so default Java serialization skips them.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class SphincsPublicKey implements PublicKey, Key {
    public transient ASN1ObjectIdentifier algorithmId;
    public transient SphincsKeyParams keyParams;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SphincsPublicKey)) {
            return false;
        }
        SphincsPublicKey that = (SphincsPublicKey) o;
        // Key bytes are compared by content rather than by array identity, so two keys with equal
        // bytes and the same OID are equal.
        return (this.algorithmId.equals(that.algorithmId) && Arrays.equals(org.bouncycastle.util.Arrays.clone(this.keyParams.keyData), org.bouncycastle.util.Arrays.clone(that.keyParams.keyData)));
    }

    @Override
    public final String getAlgorithm() {
        return "SPHINCS-256";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            SphincsKeyBase params = this.keyParams;
            String digestName = params.digestName;
            return CommonUtils.createPublicKeyInfo(params).getEncoded();
        } catch (IOException e) {
            // An encoding failure yields null instead of an exception.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        // Built from the same OID and byte contents as equals, so equal keys hash alike.
        return this.algorithmId.hashCode() + (org.bouncycastle.util.Arrays.hashCode(org.bouncycastle.util.Arrays.clone(this.keyParams.keyData)) * 37);
    }

}
