package com.motorola.mobiledesktop;

public final class Asn1PairSequence
extends Asn1Object {
    public Asn1Attributes parameters;
    public OptionalChoice algorithm;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // The primitive form is a DerSet holding algorithm and parameters.
        return new DerSet(this.algorithm, this.parameters);
    }
}
