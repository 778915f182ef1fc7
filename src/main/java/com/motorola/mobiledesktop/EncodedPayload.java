/*
 * Extends TypedHolder with three byte arrays that callers fill in after construction.
 */
package com.motorola.mobiledesktop;

public final class EncodedPayload extends TypedHolder {
    public byte[] primaryBytes;
    public byte[] secondaryBytes;
    public byte[] tertiaryBytes;

    public EncodedPayload(Object bindingContext, boolean readOnly) {
        super(bindingContext, readOnly);
    }
}
