/*
 * A PKCS#8 private key whose bytes are rebuilt from its key parameters and encoding set on every
 * request. Equality and hashing both go through those bytes.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;
import org.bouncycastle.asn1.ASN1Set;

public final class Pkcs8PrivateKey2 implements PrivateKey, Key {
    public transient String algorithm;

    /**
     * Transient, like the other two fields, so Java serialization does not write these.
     */
    public transient org.bouncycastle.crypto.params.AsymmetricKeyParameter keyMaterial;

    public transient ASN1Set keyEncoding;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Pkcs8PrivateKey2 pk) {
            // Two keys are equal when their encodings match byte for byte. If encoding fails on
            // both sides, two nulls also count as equal.
            return Arrays.equals(getEncoded(), pk.getEncoded());
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return algorithm;
    }

    @Override
    public final byte[] getEncoded() {
        try {
            // No bytes are cached. Each call builds new key info, and an IOException makes the
            // result null.
            return KeyInfoUtil.createKeyInfo(keyMaterial, keyEncoding).getEncoded();
        } catch (IOException e) {
            return null;
        }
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
