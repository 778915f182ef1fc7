package com.motorola.mobiledesktop;

public final class AlgorithmSequence extends Asn1Object {
    public Asn1ObjectIdentifier algorithm;
    public AlgorithmParams parameters;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // Encodes algorithm, then parameters, in that order.
        return new DerSet(this.algorithm, this.parameters);
    }
}
