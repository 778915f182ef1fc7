package com.motorola.mobiledesktop;

import java.util.Enumeration;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Holds a hash algorithm and a mask generation algorithm identifier.
 */
public final class RsaPssParameters extends Asn1Object implements Asn1Encodable2 {
    public AlgorithmIdentifier hashAlgorithm;
    public AlgorithmIdentifier maskGenAlgorithm;

    public RsaPssParameters() {
    }

    public RsaPssParameters(AlgorithmIdentifier algorithmIdentifier, AlgorithmIdentifier algorithmIdentifier2) {
        this.hashAlgorithm = algorithmIdentifier;
        this.maskGenAlgorithm = algorithmIdentifier2;
    }

    /**
     * Returns an existing instance unchanged and returns null for null input.
     */
    public static RsaPssParameters parse(Asn1Encodable3 value) {
        if (value instanceof RsaPssParameters) {
            return (RsaPssParameters) value;
        }
        if (value != null) {
            Asn1Sequence sequence = Asn1Sequence.getInstance(value);
            RsaPssParameters rsaPssParameters = new RsaPssParameters();
            Enumeration objects = sequence.getObjects();
            // The input needs at least two elements, and the first must be a sequence. With fewer,
            // nextElement throws NoSuchElementException. Elements after the second are ignored.
            Asn1Sequence firstSequence = Asn1Sequence.getInstance(((Asn1Encodable3) objects.nextElement()).toASN1Primitive());
            // this algorithm carries parameters that need their own parsing
            if (firstSequence.getObjectAt(0).equals(Asn1Encodable2.PARAMETERIZED_ALGORITHM_ID)) {
                rsaPssParameters.hashAlgorithm = new AlgorithmIdentifier(Asn1Encodable2.PARAMETERIZED_ALGORITHM_ID, AsnUtils.parseParams(firstSequence.getObjectAt(1)));
            } else {
                rsaPssParameters.hashAlgorithm = AlgorithmIdentifier.getInstance(firstSequence);
            }
            rsaPssParameters.maskGenAlgorithm = AlgorithmIdentifier.getInstance(objects.nextElement());
            return rsaPssParameters;
        }
        return null;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // Encodes both identifiers, hash first, then mask generation.
        return new DerSet(this.hashAlgorithm, this.maskGenAlgorithm);
    }
}
