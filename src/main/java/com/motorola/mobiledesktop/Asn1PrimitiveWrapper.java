package com.motorola.mobiledesktop;

public final class Asn1PrimitiveWrapper extends EncodableObject {

    public final EncodedSequence value;

    public Asn1PrimitiveWrapper(EncodedSequence value) {
        this.value = value;
    }

    /**
     * Returns the stored sequence itself.
     */
    @Override
    public final EncodedPrimitive toASN1Primitive() {
        return value;
    }
}
