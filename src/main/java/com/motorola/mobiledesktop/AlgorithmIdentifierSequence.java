package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class AlgorithmIdentifierSequence extends Asn1Object {
    public Asn1Integer version;
    public AlgorithmIdentifier optionalAlgorithm;
    public AlgorithmIdentifier algorithm;
    public Asn1Attributes parameters;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // Elements are added in a fixed order: version, the optional [0] algorithm, the algorithm,
        // then the parameters.
        ElementVector m = new ElementVector(4);
        m.add(this.version);
        AlgorithmIdentifier algorithmIdentifier = this.optionalAlgorithm;
        // The optional algorithm is written with tag 0 only when set. When it is null, no element
        // takes its place.
        if (algorithmIdentifier != null) {
            m.add(new Asn1TaggedObject(false, 0, algorithmIdentifier));
        }
        m.add(this.algorithm);
        m.add(this.parameters);
        DerSet set = new DerSet(m, 0);
        set.encodedLength = -1;
        return set;
    }
}
