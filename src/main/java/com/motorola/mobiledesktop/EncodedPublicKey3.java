/*
 * Splits a public key encoding of exactly 2n bytes into two n-byte halves, with n taken from the
 * parameter set's engine; getEncoded joins them back in the same order.
 */
package com.motorola.mobiledesktop;

public final class EncodedPublicKey3
extends BaseKeyEntry {
    public final byte[] xCoordinate;
    public final byte[] yCoordinate;

    public EncodedPublicKey3(SlhDsaParameters slhDsaParameters, byte[] byArray) {
        super(slhDsaParameters, false);
        int n = slhDsaParameters.engine.getN();
        int length = byArray.length;
        int doubled = n * 2;
        // For n = 16 only 32-byte input is accepted, and the halves are bytes 0 to 15 and 16 to
        // 31.
        if (length != doubled) {
            throw new IllegalArgumentException("public key encoding does not match parameters");
        }
        this.xCoordinate = org.bouncycastle.util.Arrays.copyOfRange(byArray, 0, n);
        this.yCoordinate = org.bouncycastle.util.Arrays.copyOfRange(byArray, n, doubled);
    }

    public final byte[] getEncoded() {
        return org.bouncycastle.util.Arrays.concatenate(xCoordinate, yCoordinate);
    }
}
