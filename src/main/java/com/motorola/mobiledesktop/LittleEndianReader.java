/*
 * Reads little-endian unsigned 16-bit and 32-bit values, and 64-bit values, from a byte array at a
 * given offset, building each wider read from two narrower ones.
 */
package com.motorola.mobiledesktop;

import java.nio.ByteBuffer;

public abstract class LittleEndianReader {
    static {
        ByteBuffer.allocate(0);
    }

    public static final int readUnsignedShort(int i, byte[] bArr) {
        // Low byte first: bytes 0x34 then 0x12 give 0x1234. Masking with 255 stops negative bytes
        // from sign-extending.
        return ((bArr[i + 1] & 255) << 8) | (bArr[i] & 255);
    }

    public static final long readUnsignedInt(int i, byte[] bArr) {
        return (((long) readUnsignedShort(i + 2, bArr) << 16) | readUnsignedShort(i, bArr)) & 4294967295L;
    }

    public static final long readLong(int i, byte[] bArr) {
        // Reads eight bytes starting at i. The top bit lands in the sign bit, so values of 2^63
        // and above come back negative. An array too short for the read throws
        // ArrayIndexOutOfBoundsException.
        return (readUnsignedInt(i + 4, bArr) << 32) | readUnsignedInt(i, bArr);
    }
}
