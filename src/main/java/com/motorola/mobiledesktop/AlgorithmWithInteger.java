package com.motorola.mobiledesktop;

import java.math.BigInteger;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class AlgorithmWithInteger extends Asn1Object {
    public final AlgorithmIdentifier algorithm;
    public final BigInteger value;

    public AlgorithmWithInteger(Asn1Sequence asn1Sequence) {
        // Exactly two elements are accepted, in order: an algorithm identifier, then an INTEGER.
        // Any other length is rejected.
        if (asn1Sequence.size() != 2) {
            throw new IllegalArgumentException("ASN.1 SEQUENCE should be of length 2");
        }
        this.algorithm = AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(0));
        this.value = Asn1Integer.getInstance(asn1Sequence.getObjectAt(1)).getValue();
    }

    public AlgorithmWithInteger(AlgorithmIdentifier algorithmIdentifier, int value) {
        this.algorithm = algorithmIdentifier;
        this.value = BigInteger.valueOf(value);
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final Asn1Primitive toASN1Primitive() {
        Asn1Integer asn1Integer = new Asn1Integer(this.value);
        AlgorithmIdentifier algorithmIdentifier = this.algorithm;
        // Encodes as SEQUENCE { algorithm, integer } in the same order that the parsing
        // constructor reads.
        DerSequence derSequence = new DerSequence(algorithmIdentifier, asn1Integer, 0);
        derSequence.cachedLength = -1;
        return derSequence;
    }
}
