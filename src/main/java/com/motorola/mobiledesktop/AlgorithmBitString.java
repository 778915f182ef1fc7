package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class AlgorithmBitString extends Asn1Object {
    public final AlgorithmIdentifier algorithm;
    public final AnyParameters parameters;
    public final Asn1Attributes publicKeyData;

    /**
     * Reads a three-element sequence: algorithm identifier, optional parameters, public key data.
     * Element 1 may be null.
     */
    public AlgorithmBitString(Asn1Sequence sequence) {
        this.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
        Asn1Element element = sequence.getObjectAt(1);
        AnyParameters anyParameters;
        // Parameters already of the right type are kept as is, and a null element leaves
        // parameters null.
        if (element instanceof AnyParameters) {
            anyParameters = (AnyParameters) element;
        } else if (element != null) {
            // Parameters given as a plain sequence wrap an algorithm identifier.
            Asn1Sequence parameterSequence = Asn1Sequence.getInstance(element);
            anyParameters = new AnyParameters();
            anyParameters.algorithmIdentifier = AlgorithmIdentifier.getInstance(parameterSequence);
        } else {
            anyParameters = null;
        }
        this.parameters = anyParameters;
        this.publicKeyData = Asn1Attributes.getInstance(sequence.getObjectAt(2));
    }

    @Override
    public Asn1Primitive toASN1Primitive() {
        // Writes the fields in the same order the sequence constructor reads them.
        Asn1GeneratorAdapter asn1GeneratorAdapter = new Asn1GeneratorAdapter(3);
        asn1GeneratorAdapter.add(this.algorithm);
        asn1GeneratorAdapter.add(this.parameters);
        asn1GeneratorAdapter.add(this.publicKeyData);
        y62 encoded = new y62(asn1GeneratorAdapter, 0);
        encoded.c = -1;
        return encoded;
    }

    public AlgorithmBitString(AlgorithmIdentifier algorithmIdentifier, AnyParameters anyParameters, byte[] keyBytes) {
        this.algorithm = algorithmIdentifier;
        this.parameters = anyParameters;
        // Key bytes are stored as a bit string through ByteUtils2.BITSTRING.
        this.publicKeyData = new v62(ByteUtils2.BITSTRING(keyBytes), 0);
    }
}
