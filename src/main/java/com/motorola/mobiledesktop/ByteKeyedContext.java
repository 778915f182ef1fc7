package com.motorola.mobiledesktop;

public final class ByteKeyedContext implements FormMarker {
    public final FormMarker delegate;
    public final byte[] bytes;

    public ByteKeyedContext(FormMarker delegate, byte[] bytes) {
        // Only bytes is checked for null; delegate may be null.
        if (bytes == null) {
            throw new NullPointerException("'context' cannot be null");
        }
        this.delegate = delegate;
        this.bytes = org.bouncycastle.util.Arrays.clone(bytes);
    }
}
