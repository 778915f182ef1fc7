package com.motorola.mobiledesktop;

/**
 * The byte array is stored as given, without a copy.
 */
public final class SignedPayload implements FormMarker {
    public final FormMarker wrapped;
    public final byte[] data;

    public SignedPayload(FormMarker formMarker, byte[] bArr) {
        this.wrapped = formMarker;
        this.data = bArr;
    }
}
