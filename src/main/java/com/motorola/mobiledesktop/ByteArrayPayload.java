package com.motorola.mobiledesktop;

/**
 * Payload holding a copy of a byte array.
 */
public final class ByteArrayPayload extends PayloadBase {

    public final byte[] data;

    public ByteArrayPayload(byte[] data, String typeString) {
        super(true, typeString);
        // Stored through ByteUtils2.copyOf rather than by reference.
        this.data = org.bouncycastle.util.Arrays.clone(data);
    }
}
