/*
 * Keeps a key encoding and a clone of the supplied bytes, passing false to the superclass.
 */
package com.motorola.mobiledesktop;

public final class ByteArrayParams extends TypedHolder {
    public final byte[] data;

    public ByteArrayParams(KeyEncoding encoding, byte[] data) {
        super(encoding, false);
        this.data = org.bouncycastle.util.Arrays.clone(data);
    }
}
