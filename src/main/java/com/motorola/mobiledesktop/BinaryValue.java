/*
 * Pairs a TagInfo with its own copy of the given bytes, taken at construction.
 */
package com.motorola.mobiledesktop;

public final class BinaryValue extends TypedHolder {
    public final byte[] data;

    public BinaryValue(TagInfo t, byte[] bs) {
        super(t);
        this.data = org.bouncycastle.util.Arrays.clone(bs);
    }
}
