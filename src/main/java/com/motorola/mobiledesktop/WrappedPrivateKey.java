/*
 * A PrivateKey over a key holder and its encoding parameters that encodes as PKCS#8 on request and
 * compares by raw key bytes.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class WrappedPrivateKey implements PrivateKey, Key {
    /**
     * Both fields are transient, so default serialization skips them, and they must be set before
     * getEncoded, getAlgorithm, equals or hashCode, which read keyHolder.
     */
    public transient EncodedKeyEntry keyHolder;
    public transient KeyAttributes encodingParams;

    @Override // java.security.Key
    public final byte[] getEncoded() {
        try {
            // Builds a fresh PrivateKeyInfo from both fields on each call; an IOException yields
            // null instead of an exception.
            return KeyUtils.createPrivateKeyInfo(keyHolder, encodingParams).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override // java.security.Key
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override // java.security.Key
    public final String getAlgorithm() {
        return StringHelper.algorithmName(((KeyParameters) keyHolder.params).label);
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof WrappedPrivateKey) {
            WrappedPrivateKey other = (WrappedPrivateKey) o;
            // Only key bytes are compared, so keys with different parameters but equal bytes are
            // equal, and hashCode hashes those same bytes to match.
            return Arrays.equals(KeyUtils.toBytes(keyHolder.keyBytes), KeyUtils.toBytes(other.keyHolder.keyBytes));
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return KeyUtils.hashBytes(KeyUtils.toBytes(keyHolder.keyBytes));
    }
}
