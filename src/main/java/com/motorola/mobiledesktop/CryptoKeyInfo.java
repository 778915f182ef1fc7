package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Four fields, always read and written in the order version, algorithm, keyData, parameters.
 */
public final class CryptoKeyInfo extends Asn1Object {
    public final Asn1Attributes version;
    public final AlgorithmIdentifier algorithm;
    public final Asn1Integer keyData;
    public final AlgorithmIdentifier parameters;

    /**
     * Reads positions 0 to 3 only, and later elements are ignored. A sequence shorter than four
     * elements fails at getObjectAt.
     */
    public CryptoKeyInfo(Asn1Sequence asn1Sequence) {
        this.version = Asn1Attributes.getInstance(asn1Sequence.getObjectAt(0));
        this.algorithm = AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(1));
        this.keyData = Asn1Integer.getInstance(asn1Sequence.getObjectAt(2));
        this.parameters = AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(3));
    }

    public CryptoKeyInfo(byte[] bytes, AlgorithmIdentifier algorithm, int i, AlgorithmIdentifier parameters) {
        // The bytes are wrapped as an octet string for the version field.
        this.version = new DerOctetString(bytes, 0);
        this.algorithm = algorithm;
        this.keyData = Asn1Integer.valueOf(i);
        this.parameters = parameters;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // Writes the same order the sequence constructor reads, so the encoding round-trips.
        ElementVector elementVector = new ElementVector(4);
        elementVector.add(this.version);
        elementVector.add(this.algorithm);
        elementVector.add(this.keyData);
        elementVector.add(this.parameters);
        DerSequence sequence = new DerSequence(elementVector, 0);
        sequence.contentsLength = -1;
        return sequence;
    }
}
