/*
 * PublicKey reporting X.509 format; its encoding is built from spec on first use and cached, and
 * equality and hash code both rest on that encoding.
 */
package com.motorola.mobiledesktop;

import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class X509PublicKey2 implements PublicKey, Key {
    public transient String algorithm;
    public transient byte[] encodedKey;
    public transient KeySpec2 spec;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof X509PublicKey2) {
            // Keys with the same encoded bytes are equal whatever their algorithm strings.
            return Arrays.equals(this.getEncoded(), ((X509PublicKey2) obj).getEncoded());
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public final byte[] getEncoded() {
        // The spec is encoded on the first call only; a copy is returned, so changes to it leave
        // encodedKey as it was.
        if (this.encodedKey == null) {
            this.encodedKey = ActivityHelper.encodeSpec(this.spec);
        }
        return org.bouncycastle.util.Arrays.clone(this.encodedKey);
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(this.getEncoded());
    }
}
