package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import java.security.SecureRandom;

/**
 * Holds a 32-byte X25519 private scalar.
 */
public final class X25519PrivateKey extends AsymmetricKeyParameter {

    public final byte[] key = new byte[32];

    public X25519PrivateKey(SecureRandom secureRandom) {
        super(true);
        if (this.key.length != 32) {
            throw new IllegalArgumentException("k");
        }
        secureRandom.nextBytes(this.key);
        byte[] bytes = this.key;
        if (bytes.length != 32) {
            throw new IllegalArgumentException("k");
        }
        // clamp the random scalar
        bytes[0] = (byte) (bytes[0] & 248);
        // Together with the mask on byte 0 above, this is the X25519 clamp. The low three bits are
        // cleared, making the scalar a multiple of 8. The top bit is cleared and bit 254 is set.
        bytes[31] = (byte) (bytes[31] & Byte.MAX_VALUE);
        bytes[31] = (byte) (bytes[31] | 64);
    }

    /**
     * The bytes are copied as given, without clamping. generatePublicKey prunes a separate copy,
     * so the stored key stays exactly as passed.
     */
    public X25519PrivateKey(byte[] keyBytes) {
        super(true);
        if (keyBytes.length != 32) {
            throw new IllegalArgumentException("'buf' must have length 32");
        }
        System.arraycopy(keyBytes, 0, this.key, 0, 32);
    }

    /**
     * The u-coordinate of scalar·basepoint: BouncyCastle's RFC 7748 X25519 (served) prunes the
     * scalar, multiplies the Ed25519 base point and maps it to Montgomery form, the steps this copy
     * spelled out over its own field arithmetic.
     */
    public final X25519PublicKey generatePublicKey() {
        byte[] encoded = new byte[32];
        org.bouncycastle.math.ec.rfc7748.X25519.generatePublicKey(this.key, 0, encoded, 0);
        return new X25519PublicKey(encoded, 0);
    }
}
