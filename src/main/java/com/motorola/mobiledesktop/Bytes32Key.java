/*
 * Holds a 32-byte private key as a BouncyCastle asymmetric key parameter, filled either from a
 * caller's array or from a SecureRandom. On first request it derives a KeyParameter through
 * AbstractEcPoint.deriveKey and caches it.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import java.security.SecureRandom;

public final class Bytes32Key extends AsymmetricKeyParameter {
    public final byte[] keyBytes = new byte[32];
    public KeyParameter cachedKey;

    public final KeyParameter getKeyParameter() {
        KeyParameter keyParameter;
        byte[] bytes = this.keyBytes;
        // Locking the key array means concurrent first callers derive the value only once; later
        // calls return the cached object.
        synchronized (bytes) {
            if (this.cachedKey == null) {
                this.cachedKey = new KeyParameter(AbstractEcPoint.deriveKey(bytes));
            }
            keyParameter = this.cachedKey;
        }
        return keyParameter;
    }

    public Bytes32Key(byte[] bytes) {
        // checkLength runs before delegating, so an array of the wrong length fails before
        // anything is copied.
        this(checkLength(bytes), 0);
    }

    private static byte[] checkLength(byte[] bytes) {
        if (bytes.length != 32) {
            throw new IllegalArgumentException("'buf' must have length 32");
        }
        return bytes;
    }

    public Bytes32Key(byte[] bytes, int i) {
        super(true);
        // Only the first 32 bytes are copied, so later changes to the caller's array do not affect
        // this key; a shorter array makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(bytes, 0, this.keyBytes, 0, 32);
    }

    public Bytes32Key(SecureRandom secureRandom) {
        super(true);
        byte[] bytes = this.keyBytes;
        if (bytes.length != 32) {
            throw new IllegalArgumentException("k");
        }
        secureRandom.nextBytes(bytes);
    }
}
