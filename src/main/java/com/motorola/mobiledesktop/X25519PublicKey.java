package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * An X25519 public key: the 32-byte little-endian u-coordinate of the point, as generated from an
 * X25519PrivateKey and read by the key agreement.
 */
public final class X25519PublicKey extends AsymmetricKeyParameter {
    public final byte[] uCoordinate = new byte[32];

    /**
     * Copies 32 bytes starting at offset; fewer than 32 bytes there throws.
     */
    public X25519PublicKey(byte[] buf, int off) {
        super(false);
        System.arraycopy(buf, off, this.uCoordinate, 0, 32);
    }
}
