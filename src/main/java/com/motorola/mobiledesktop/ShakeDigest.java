package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.digests.SHAKEDigest;

/**
 * BouncyCastle's SHAKE with the call forms the callers use: input given as (offset, length,
 * bytes).
 */
public class ShakeDigest extends SHAKEDigest {
    public ShakeDigest(int bitStrength) {
        super(bitStrength);
    }

    public ShakeDigest(ShakeDigest source) {
        super(source);
    }

    /** SHAKE is defined for strengths 128 and 256 only. */
    public static int checkBitLength(int bitStrength) {
        if (bitStrength == 128 || bitStrength == 256) {
            return bitStrength;
        }
        throw new IllegalArgumentException("'bitStrength' " + bitStrength + " not supported for SHAKE");
    }

    public void update(int offset, int length, byte[] input) {
        update(input, offset, length);
    }

    /** Starts over and absorbs length bytes of input from offset (the seed of a PRF or XOF). */
    public void absorb(int offset, int length, byte[] input) {
        reset();
        update(input, offset, length);
    }

    public void initWith(int offset, int length, byte[] input) {
        absorb(offset, length, input);
    }
}
