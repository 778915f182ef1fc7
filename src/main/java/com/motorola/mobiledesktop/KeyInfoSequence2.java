package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class KeyInfoSequence2 extends Asn1Object {
    public AlgorithmIdentifier signature;
    public Asn1Integer version;
    public ExtendedSequence serialNumber;
    public Asn1Attributes issuer;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // Elements are added in this fixed order: version, serialNumber, signature, issuer. The
        // capacity is 4.
        ElementVector vector = new ElementVector(4);
        vector.add(this.version);
        vector.add(this.serialNumber);
        vector.add(this.signature);
        vector.add(this.issuer);
        DerSet asn1Primitive = new DerSet(vector, 0);
        asn1Primitive.cachedLength = -1;
        return asn1Primitive;
    }
}
