package com.motorola.mobiledesktop;

public final class PublicKeyParamSet extends Asn1Object {
    public Asn1ObjectIdentifier algorithm;
    public Asn1ObjectIdentifier extension;
    public Asn1ObjectIdentifier parameters;

    public PublicKeyParamSet(Asn1ObjectIdentifier algorithm, Asn1ObjectIdentifier parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
        this.extension = null;
    }

    public PublicKeyParamSet() {
    }

    public PublicKeyParamSet(Asn1ObjectIdentifier algorithm, Asn1ObjectIdentifier parameters, Asn1ObjectIdentifier extension) {
        this.algorithm = algorithm;
        this.parameters = parameters;
        this.extension = extension;
    }

    /**
     * An existing instance is returned as is, and null input returns null. Element 0 must always
     * be an object identifier.
     */
    public static PublicKeyParamSet getInstance(Asn1Encodable obj) {
        if (obj instanceof PublicKeyParamSet) {
            return (PublicKeyParamSet) obj;
        }
        if (obj != null) {
            Asn1Sequence sequence = Asn1Sequence.getInstance(obj);
            PublicKeyParamSet paramSet = new PublicKeyParamSet();
            Asn1ObjectIdentifier algorithm = Asn1ObjectIdentifier.getInstance(sequence.getObjectAt(0));
            paramSet.algorithm = algorithm;
            if (algorithm.equals(ParamSetIdentifiers.PARAM_SET_WITH_DIGEST)) {
                if (sequence.size() > 1) {
                    paramSet.parameters = Asn1ObjectIdentifier.getInstance(sequence.getObjectAt(1));
                }
            } else if (algorithm.equals(ParamSetIdentifiers.FIRST_NO_DIGEST_SET) || algorithm.equals(ParamSetIdentifiers.SECOND_NO_DIGEST_SET) || algorithm.equals(ParamSetIdentifiers.THIRD_NO_DIGEST_SET)) {
                if (sequence.size() > 1) {
                    throw new IllegalArgumentException("digestParamSet expected to be absent");
                }
            } else if (sequence.size() > 1) {
                paramSet.parameters = Asn1ObjectIdentifier.getInstance(sequence.getObjectAt(1));
            }
            if (sequence.size() > 2) {
                // The third element is cast directly, so a non-identifier there throws
                // ClassCastException.
                paramSet.extension = (Asn1ObjectIdentifier) sequence.getObjectAt(2);
            }
            return paramSet;
        }
        return null;
    }

    @Override
    public Asn1Primitive toASN1Primitive() {
        ElementVector vector = new ElementVector(3);
        vector.add(this.algorithm);
        Asn1ObjectIdentifier aSN1ObjectIdentifier = this.parameters;
        if (aSN1ObjectIdentifier != null) {
            vector.add(aSN1ObjectIdentifier);
        }
        Asn1ObjectIdentifier aSN1ObjectIdentifier2 = this.extension;
        if (aSN1ObjectIdentifier2 != null) {
            vector.add(aSN1ObjectIdentifier2);
        }
        DerSet derSet = new DerSet(vector, 0);
        // Setting cachedLength to -1 leaves the encoded length uncomputed.
        derSet.cachedLength = -1;
        return derSet;
    }
}
