/*
 * Carries two byte arrays as a bj2 parameter object; the references are stored exactly as passed
 * in.
 */
package com.motorola.mobiledesktop;

public final class ByteArrayPair implements bj2 {
    public final byte[] left;
    public final byte[] right;

    public ByteArrayPair(byte[] left, byte[] right) {
        this.left = left;
        this.right = right;
    }
}
