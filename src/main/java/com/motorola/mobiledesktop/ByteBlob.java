/*
 * Holds a type tag with its own clone of the given bytes, so later edits to the caller's array
 * don't reach payload.
 */
package com.motorola.mobiledesktop;

public final class ByteBlob extends TypedHolder {

    public final byte[] payload;


    public ByteBlob(TypeTag tag, byte[] bytes) {
        super(tag, false);
        this.payload = org.bouncycastle.util.Arrays.clone(bytes);
    }
}
