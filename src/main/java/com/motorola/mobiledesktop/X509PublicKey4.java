/*
 * Public key wrapper whose identity comes from its parameter object's key bytes: equality and hash
 * compare copies of those bytes. The algorithm name is the parameters' label in upper case, and
 * the encoding is a key info built from the parameters.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class X509PublicKey4 implements PublicKey, Key {

    /**
     * Transient, so default serialization skips it; methods other than getFormat read it without a
     * null check.
     */
    public transient PublicKeyData keyParams;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof X509PublicKey4) {
            return Arrays.equals(ByteArrayUtils.copy(this.keyParams.keyBytes), ByteArrayUtils.copy(((X509PublicKey4) obj).keyParams.keyBytes));
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return StringHelper.toUpperCase(((MayoVersion) this.keyParams.parameters).label);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return DeviceIdProvider.createKeyInfo(this.keyParams).getEncoded();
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
        return ByteArrayUtils.hashOf(ByteArrayUtils.copy(this.keyParams.keyBytes));
    }
}
