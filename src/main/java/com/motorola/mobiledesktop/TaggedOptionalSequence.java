package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Encodes as a DER set: the first five fields become context-specific tagged elements 0 to 4, each
 * left out when null, followed by fieldF untagged.
 */
public final class TaggedOptionalSequence extends Asn1Object {
    public AlgorithmIdentifier algorithmA;
    public AlgorithmIdentifier algorithmB;
    public Asn1Encodable fieldC;
    public AlgorithmIdentifier algorithmD;
    public Asn1Attributes fieldE;
    public Asn1Encodable fieldF;

    public TaggedOptionalSequence(AlgorithmIdentifier algorithmIdentifier, AlgorithmIdentifier algorithmIdentifier2, Asn1Value asn1Value, AlgorithmIdentifier algorithmIdentifier3, Asn1Value asn1Value2) {
        this.algorithmA = algorithmIdentifier;
        this.algorithmB = algorithmIdentifier2;
        this.fieldC = asn1Value;
        this.algorithmD = algorithmIdentifier3;
        // This constructor never sets fieldE, so tag 4 is omitted unless it is assigned later.
        this.fieldE = null;
        this.fieldF = asn1Value2;
    }

    public static void addOptional(ElementVector vector, int i2, Asn1Encodable3 asn1Encodable3) {
        if (asn1Encodable3 != null) {
            vector.add(new Asn1TaggedObject(2, 128, i2, asn1Encodable3));
        }
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector vector = new ElementVector(6);
        addOptional(vector, 0, this.algorithmA);
        addOptional(vector, 1, this.algorithmB);
        addOptional(vector, 2, this.fieldC);
        addOptional(vector, 3, this.algorithmD);
        addOptional(vector, 4, this.fieldE);
        vector.add(this.fieldF);
        DerSet derSet = new DerSet(vector, 0);
        derSet.cachedLength = -1;
        return derSet;
    }

    public TaggedOptionalSequence() {}
}
