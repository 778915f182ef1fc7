package com.motorola.mobiledesktop;

public final class CopiedBytesWrapper implements FormMarker {
    public final byte[] data;
    public final FormMarker delegate;

    /**
     * Copies the array so later changes to the caller's bytes do not reach data; null bytes
     * throws.
     */
    public CopiedBytesWrapper(FormMarker formMarker, byte[] bytes) {
        int length = bytes.length;
        this.data = new byte[length];
        this.delegate = formMarker;
        System.arraycopy(bytes, 0, this.data, 0, length);
    }
}
