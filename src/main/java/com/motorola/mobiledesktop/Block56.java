/*
 * Holds a fixed 56-byte block as a Bouncy Castle key parameter marked non-private, copied out of
 * the caller's buffer.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public final class Block56 extends AsymmetricKeyParameter {
    public final byte[] block = new byte[56];

    public Block56(byte[] buf) {
        this(checkLength(buf), 0);
    }

    public Block56(byte[] buf, int offset) {
        super(false);
        // Copies exactly 56 bytes starting at offset, and throws IndexOutOfBoundsException when
        // fewer than 56 bytes remain after it.
        System.arraycopy(buf, offset, this.block, 0, 56);
    }

    // Only the single-argument constructor requires an exactly 56-byte buffer.
    private static byte[] checkLength(byte[] buf) {
        if (buf.length != 56) {
            throw new IllegalArgumentException("'buf' must have length 56");
        }
        return buf;
    }
}
