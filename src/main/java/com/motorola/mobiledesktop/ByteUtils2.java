package com.motorola.mobiledesktop;

/** State shared by the file category providers. */
public abstract class ByteUtils2 {
    /** Last request id handed out; ids run from 1 up to 2147483646 and wrap to 0. */
    public static long lastRequestId;

    /**
     * ML-KEM Montgomery reduction: a times 2^-16 modulo q = 3329, for |a| below q times 2^15. The
     * result lies in -q+1..q-1. 62209 is q^-1 modulo 2^16.
     */
    public static short montgomeryReduce(int a) {
        short u = (short) (a * 62209);
        int t = a - u * 3329;
        return (short) (t >> 16);
    }
}
