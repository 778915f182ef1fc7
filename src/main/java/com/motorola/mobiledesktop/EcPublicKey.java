/*
 * Public key decoded from a raw encoding made of two equal halves. Each half is elementSize bytes
 * of the parameters' spec, so an elementSize of 32 needs exactly 64 bytes. Any other length is
 * rejected, and the two halves are kept as point.
 */
package com.motorola.mobiledesktop;

public final class EcPublicKey extends TypedHolder {
    public final MultiPurposeHolder point;

    public EcPublicKey(KeyParameters keyParameters, byte[] encoded) {
        super(keyParameters, false);
        int size = keyParameters.spec.elementSize();
        if (encoded.length != size * 2) {
            throw new IllegalArgumentException("public key encoding does not match parameters");
        }
        this.point = new MultiPurposeHolder(org.bouncycastle.util.Arrays.copyOfRange(encoded, 0, size), org.bouncycastle.util.Arrays.copyOfRange(encoded, size, size * 2), 8);
    }
}
