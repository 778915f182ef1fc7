/*
 * Key wrapper over a PrivateKeyParameters holding raw key bytes and a parameter set. Equality and
 * hashing depend only on those bytes, and getEncoded builds PKCS#8 bytes together with the
 * transient attribute set.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;
import org.bouncycastle.asn1.ASN1Set;

public final class EncodedPublicKey implements PrivateKey, Key {
    public transient PrivateKeyParameters keyInfo;
    public transient ASN1Set parameters;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EncodedPublicKey) {
            // Compares clones of both keys' bytes by content; an object of any other class is
            // never equal.
            return Arrays.equals(org.bouncycastle.util.Arrays.clone(this.keyInfo.keyBytes), org.bouncycastle.util.Arrays.clone(((EncodedPublicKey) obj).keyInfo.keyBytes));
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return StringHelper.toUpperCase(this.keyInfo.parameters.name);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(this.keyInfo, this.parameters).getEncoded();
        } catch (IOException unused) {
            // On IOException the encoding is returned as null.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(org.bouncycastle.util.Arrays.clone(this.keyInfo.keyBytes));
    }
}
