package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class KeyAgreementParams extends EncodableObject {
    public AlgorithmIdentifier algorithm;
    public Asn1Value keyData;
    public Asn1Element parameters;

    /**
     * Encodes as SEQUENCE { algorithm, keyData, [0] parameters }. The tagged element is left out
     * when parameters is null.
     */
    @Override
    public final PrimitiveObject toASN1Primitive() {
        ElementVector elementVector = new ElementVector(3);
        elementVector.add(this.algorithm);
        elementVector.add(this.keyData);
        Asn1Element element = this.parameters;
        if (element != null) {
            elementVector.add(new ExplicitTag(true, 0, element));
        }
        SequenceObject sequence = new SequenceObject(elementVector, 0);
        sequence.encodedLength = -1;
        return sequence;
    }
}
