package com.motorola.mobiledesktop;

import java.util.Enumeration;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class AlgorithmSequence2 extends Asn1Object implements Asn1Encodable2 {
    public AlgorithmEntry first;
    public AlgorithmIdentifierObject second;

    public AlgorithmSequence2(AlgorithmEntry first, AlgorithmIdentifierObject second) {
        this.first = first;
        this.second = second;
    }

    public AlgorithmSequence2() {
    }

    /**
     * Returns the same object if it is already this type, and null for null input. Otherwise the
     * input must be a sequence whose first element is itself a sequence starting with an algorithm
     * identifier.
     */
    public static AlgorithmSequence2 parse(Asn1Encodable3 encodable) {
        if (encodable instanceof AlgorithmSequence2) {
            return (AlgorithmSequence2) encodable;
        }
        if (encodable == null) {
            return null;
        }
        Asn1Sequence sequence = Asn1Sequence.getInstance(encodable);
        AlgorithmSequence2 result = new AlgorithmSequence2();
        Enumeration elements = sequence.getObjects();
        Asn1Sequence algorithmSequence = Asn1Sequence.getInstance(((Asn1Encodable3) elements.nextElement()).toASN1Primitive());
        AlgorithmEntry entry;
        Asn1Encodable3 algorithm = algorithmSequence.getObjectAt(0);
        Asn1ObjectIdentifier asn1ObjectIdentifier = Asn1Encodable2.PARAMETERIZED_ALGORITHM;
        // With the PARAMETERIZED_ALGORITHM identifier, only the inner sequence's second element is
        // kept, through AsnUtils. Any other identifier is parsed whole as an AlgorithmIdentifier.
        if (algorithm.equals(asn1ObjectIdentifier)) {
            entry = new AlgorithmEntry(asn1ObjectIdentifier, AsnUtils.getInstance(algorithmSequence.getObjectAt(1)));
        } else {
            Asn1Sequence sequence2 = Asn1Sequence.getInstance(algorithmSequence);
            entry = new AlgorithmEntry();
            entry.algorithmIdentifier = AlgorithmIdentifier.getInstance(sequence2);
        }
        result.first = entry;
        // The outer sequence needs at least two elements, because Enumeration.nextElement throws
        // when none remain.
        Object nextElement = elements.nextElement();
        AlgorithmIdentifierObject secondEntry = null;
        if (nextElement instanceof AlgorithmIdentifierObject) {
            secondEntry = (AlgorithmIdentifierObject) nextElement;
        } else if (nextElement != null) {
            Asn1Sequence sequence3 = Asn1Sequence.getInstance(nextElement);
            secondEntry = new AlgorithmIdentifierObject(0);
            secondEntry.algorithmIdentifier = AlgorithmIdentifier.getInstance(sequence3);
        }
        result.second = secondEntry;
        return result;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        return new DerSet(this.first, this.second);
    }
}
