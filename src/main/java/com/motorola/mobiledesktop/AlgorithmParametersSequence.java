package com.motorola.mobiledesktop;

/**
 * Pairs an algorithm identifier with its parameters.
 */
public final class AlgorithmParametersSequence extends Asn1Object {
    public Asn1ObjectIdentifier algorithm;
    public Asn1Encodable3 parameters;

    /**
     * Returns the same instance if it already has this type, and null for null input. Otherwise
     * element 0 becomes the identifier and element 1 the parameters.
     */
    public static AlgorithmParametersSequence fromObject(Asn1Object object) {
        if (object instanceof AlgorithmParametersSequence) {
            return (AlgorithmParametersSequence) object;
        }
        if (object != null) {
            Asn1Sequence sequence = Asn1Sequence.getInstance(object);
            AlgorithmParametersSequence parameters = new AlgorithmParametersSequence();
            parameters.algorithm = Asn1ObjectIdentifier.getInstance(sequence.getObjectAt(0));
            parameters.parameters = sequence.getObjectAt(1);
            return parameters;
        }
        return null;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        return new DerSet(
            algorithm,
            parameters
        );
    }
}
