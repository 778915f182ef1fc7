package com.motorola.mobiledesktop;

public final class Asn1Wrapper extends Asn1Base {
    public final Asn1Sequence value;

    public Asn1Wrapper(Asn1Sequence value) {
        this.value = value;
    }

    /**
     * Returns the wrapped sequence itself; no new object is built.
     */
    @Override
    public final Asn1Object toASN1Primitive() {
        return this.value;
    }
}
