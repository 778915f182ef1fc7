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

    public final X25519PublicKey generatePublicKey() {
        byte[] encoded = new byte[32];
        int[] y = new int[10];
        int[] z = new int[10];
        byte[] scalar = new byte[32];
        AbstractEcPoint.pruneScalar(this.key, scalar);
        PkbCallbackHolder point = new PkbCallbackHolder(3);
        AbstractEcPoint.multiplyBase(scalar, point);
        int[] t = new int[10];
        int[] u = new int[10];
        int[] v = new int[10];
        int[] w = new int[10];
        SharedHelpers.square((int[]) point.first, u);
        SharedHelpers.square((int[]) point.second, v);
        SharedHelpers.square((int[]) point.third, w);
        // These steps check the projective Edwards equation: d·X²Y² + Z⁴ + (X² − Y²)Z² must be
        // zero.
        SharedHelpers.multiply(u, v, t);
        SharedHelpers.subtract(u, v, u);
        SharedHelpers.multiply(u, w, u);
        SharedHelpers.square(w, w);
        SharedHelpers.multiply(t, AbstractEcPoint.curveD, t);
        SharedHelpers.add(t, w, t);
        SharedHelpers.add(t, u, t);
        SharedHelpers.normalize(t);
        SharedHelpers.normalize(v);
        SharedHelpers.normalize(w);
        // the computed point must lie on the curve
        if ((SharedHelpers.isZero(t) & ~SharedHelpers.isZero(v) & ~SharedHelpers.isZero(w)) == 0) {
            throw new IllegalStateException();
        }
        SharedHelpers.copy(0, 0, (int[]) point.second, y);
        SharedHelpers.copy(0, 0, (int[]) point.third, z);
        // Maps the Edwards y coordinate to the Montgomery u = (Z + Y)/(Z − Y), which is the form
        // an X25519 public key carries.
        SharedHelpers.addAndSubtract(z, y, y, z);
        SharedHelpers.invert(z, z);
        SharedHelpers.multiply(y, z, y);
        SharedHelpers.normalize(y);
        // The ten limbs are written as two halves, limbs 0–4 into bytes 0–15 and limbs 5–9 into
        // bytes 16–31.
        SharedHelpers.encode(y, encoded, 0, 0);
        SharedHelpers.encode(y, encoded, 5, 16);
        return new X25519PublicKey(encoded, 0);
    }
}
