package com.motorola.mobiledesktop;

public final class EncodedPublicKey3
extends BaseKeyEntry {
    public final byte[] xCoordinate;
    public final byte[] yCoordinate;

    /**
     * The encoding must be exactly 2n bytes. For n = 16, bytes 0-15 go to x and bytes 16-31 go to
     * y.
     */
    public EncodedPublicKey3(SlhDsaParameters slhDsaParameters, byte[] byArray) {
        super(slhDsaParameters, false);
        int n = slhDsaParameters.engine.getN();
        int length = byArray.length;
        int doubled = n * 2;
        if (length != doubled) {
            throw new IllegalArgumentException("public key encoding does not match parameters");
        }
        this.xCoordinate = ByteArrayUtils.copyOfRange(0, n, byArray);
        this.yCoordinate = ByteArrayUtils.copyOfRange(n, doubled, byArray);
    }

    /**
     * Rebuilds the same 2n-byte layout the constructor splits.
     */
    public final byte[] getEncoded() {
        return ByteArrayUtils.concatenate(xCoordinate, yCoordinate);
    }
}
