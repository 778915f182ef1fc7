package com.motorola.mobiledesktop;

public final class Asn1Wrapper2 extends Asn1Object {
    public Asn1Sequence node;

    /**
     * Returns node as is, so the result is null until node is assigned.
     */
    @Override
    public final Asn1Primitive toASN1Primitive() {
        return this.node;
    }
}
