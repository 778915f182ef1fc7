package com.motorola.mobiledesktop;

import org.bouncycastle.math.ec.rfc7748.X25519Field;

/**
 * Field arithmetic mod 2^255 - 19 for the X25519 ladder, on BouncyCastle's X25519Field
 * representation (10 limbs of 26/25 bits). The 16-byte halves are read and written here because
 * the library keeps those steps private.
 */
public final class Curve25519Field {
    private static final int M25 = 0x01FFFFFF;
    private static final int M26 = 0x03FFFFFF;
    /** (A + 2) / 4 for A = 486662. */
    private static final int A24 = 121666;

    private Curve25519Field() {
    }

    /** The little-endian 32-bit word at off. */
    public static int readWordLE(int off, byte[] bs) {
        return (bs[off] & 0xFF) | ((bs[off + 1] & 0xFF) << 8) | ((bs[off + 2] & 0xFF) << 16) | (bs[off + 3] << 24);
    }

    private static void writeWordLE(int n, byte[] bs, int off) {
        bs[off] = (byte) n;
        bs[off + 1] = (byte) (n >>> 8);
        bs[off + 2] = (byte) (n >>> 16);
        bs[off + 3] = (byte) (n >>> 24);
    }

    /** Reads 16 bytes at off into the five limbs z[zOff..zOff+4]. */
    public static void loadFieldBytes(int[] z, byte[] bs, int off, int zOff) {
        int t0 = readWordLE(off, bs);
        int t1 = readWordLE(off + 4, bs);
        int t2 = readWordLE(off + 8, bs);
        int t3 = readWordLE(off + 12, bs);
        z[zOff] = t0 & M26;
        z[zOff + 1] = ((t1 << 6) | (t0 >>> 26)) & M26;
        z[zOff + 2] = ((t2 << 12) | (t1 >>> 20)) & M25;
        z[zOff + 3] = ((t3 << 19) | (t2 >>> 13)) & M26;
        z[zOff + 4] = t3 >>> 7;
    }

    /** Writes the five limbs x[xOff..xOff+4] as 16 bytes at off. */
    public static void encodeField(int[] x, byte[] bs, int xOff, int off) {
        int x0 = x[xOff], x1 = x[xOff + 1], x2 = x[xOff + 2], x3 = x[xOff + 3], x4 = x[xOff + 4];
        writeWordLE(x0 | (x1 << 26), bs, off);
        writeWordLE((x1 >>> 6) | (x2 << 20), bs, off + 4);
        writeWordLE((x2 >>> 12) | (x3 << 13), bs, off + 8);
        writeWordLE((x3 >>> 19) | (x4 << 7), bs, off + 12);
    }

    /** Copies the ten limbs of x from xOff into z at zOff. */
    public static void initFieldElement(int xOff, int zOff, int[] x, int[] z) {
        X25519Field.copy(x, xOff, z, zOff);
    }

    /** zp = x + y, zm = x - y. */
    public static void addAndSubtract(int[] x, int[] y, int[] zp, int[] zm) {
        X25519Field.apm(x, y, zp, zm);
    }

    public static void addFields(int[] x, int[] y, int[] z) {
        X25519Field.add(x, y, z);
    }

    public static void subtractFields(int[] x, int[] y, int[] z) {
        X25519Field.sub(x, y, z);
    }

    public static void mulFields(int[] x, int[] y, int[] z) {
        X25519Field.mul(x, y, z);
    }

    public static void mulByA24(int[] x, int[] z) {
        X25519Field.mul(x, A24, z);
    }

    public static void squareField(int[] x, int[] z) {
        X25519Field.sqr(x, z);
    }

    public static void invertField(int[] x, int[] z) {
        X25519Field.inv(x, z);
    }

    public static void normalizeField(int[] z) {
        X25519Field.normalize(z);
    }

    /** Swaps a and b when swap is 1, in constant time. */
    public static void conditionalSwap(int swap, int[] a, int[] b) {
        X25519Field.cswap(swap, a, b);
    }
}
