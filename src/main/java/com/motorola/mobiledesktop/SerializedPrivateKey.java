/*
 * Holds a private key as four equal n-byte parts, stored as two pairs. It is built either by
 * splitting one 4n-byte encoding or from the four parts directly, and getEncoded joins the parts
 * back in the same order.
 */
package com.motorola.mobiledesktop;

public final class SerializedPrivateKey extends TypedHolder {
    public final KeyHalves partOne;
    public final McpToolManager partTwo;

    public SerializedPrivateKey(SlhDsaParameters slhDsaParameters, byte[] encoded) {
        super(slhDsaParameters, true);
        int n = slhDsaParameters.engine.getN();
        // n comes from the parameters' engine: with n = 16 the encoding must be exactly 64 bytes,
        // and it is cut at offsets 16, 32 and 48.
        if (encoded.length != n * 4) {
            throw new IllegalArgumentException("private key encoding does not match parameters");
        }
        int i = n * 2;
        this.partOne = new KeyHalves(org.bouncycastle.util.Arrays.copyOfRange(encoded, 0, n), org.bouncycastle.util.Arrays.copyOfRange(encoded, n, i));
        this.partTwo = new McpToolManager(org.bouncycastle.util.Arrays.copyOfRange(encoded, i, n * 3), org.bouncycastle.util.Arrays.copyOfRange(encoded, n * 3, n * 4));
    }

    public SerializedPrivateKey(SlhDsaParameters slhDsaParameters, byte[] first, byte[] second, byte[] third, byte[] fourth) {
        super(slhDsaParameters, true);
        // Unlike the encoding constructor, this one does not check the part lengths against n.
        this.partOne = new KeyHalves(first, second);
        this.partTwo = new McpToolManager(third, fourth);
    }

    public final byte[] getEncoded() {
        byte[][] parts = new byte[4][];
        KeyHalves partOne = this.partOne;
        parts[0] = partOne.first;
        parts[1] = partOne.second;
        McpToolManager partTwo = this.partTwo;
        parts[2] = (byte[]) partTwo.delegate;
        parts[3] = (byte[]) partTwo.holder;
        // The parts are joined in the order the first constructor cuts them, so splitting and
        // re-encoding give back the same bytes.
        return org.bouncycastle.util.Arrays.concatenate(parts);
    }
}
