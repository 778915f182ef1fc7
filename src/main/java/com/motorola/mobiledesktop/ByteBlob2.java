/*
 * Keeps its own copy of the given bytes: the constructor clones its input and getEncoded returns a
 * fresh clone, so later changes to either array leave the stored bytes untouched.
 */
package com.motorola.mobiledesktop;

public final class ByteBlob2 extends TypedHolder {
    public final byte[] bytes;

    public ByteBlob2(Sentinel sentinel, byte[] bArr) {
        super(sentinel, true);
        this.bytes = org.bouncycastle.util.Arrays.clone(bArr);
    }

    public final byte[] getEncoded() {
        return org.bouncycastle.util.Arrays.clone(this.bytes);
    }
}
