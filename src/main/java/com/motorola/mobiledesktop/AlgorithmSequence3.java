package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * An algorithm identifier followed by two attribute values and an integer, always kept in that
 * order.
 */
public final class AlgorithmSequence3 extends Asn1Object {
    public AlgorithmIdentifier algorithm;
    public Asn1Attributes paramsFirst;
    public Asn1Attributes paramsSecond;
    public Asn1Integer paramsThird;

    public AlgorithmSequence3(AlgorithmIdentifier algorithmIdentifier, Asn1Attributes asn1Attributes, Asn1Attributes asn1Attributes2, Asn1Integer asn1Integer) {
        this.algorithm = algorithmIdentifier;
        this.paramsFirst = asn1Attributes;
        this.paramsSecond = asn1Attributes2;
        this.paramsThird = asn1Integer;
    }

    /**
     * An existing instance is returned as is and null gives null. Anything else is read as a
     * sequence whose elements 0 to 3 must have the types cast below, or ClassCastException
     * follows.
     */
    public static AlgorithmSequence3 fromObject(Object obj) {
        if (obj instanceof AlgorithmSequence3) {
            return (AlgorithmSequence3) obj;
        }
        if (obj != null) {
            Asn1Sequence sequence = Asn1Sequence.getInstance(obj);
            AlgorithmSequence3 algorithmSequence3 = new AlgorithmSequence3();
            algorithmSequence3.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
            algorithmSequence3.paramsFirst = (Asn1Attributes) sequence.getObjectAt(1);
            algorithmSequence3.paramsSecond = (Asn1Attributes) sequence.getObjectAt(2);
            algorithmSequence3.paramsThird = (Asn1Integer) sequence.getObjectAt(3);
            return algorithmSequence3;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Objects that are not encodable are never equal. Parsing errors inside the try also give
        // false rather than an exception.
        if (!(obj instanceof Asn1Encodable3)) {
            return false;
        }
        try {
            AlgorithmSequence3 fromObject = fromObject(obj);
            if (!this.algorithm.getAlgorithm().equals(fromObject.algorithm.getAlgorithm())) {
                return false;
            }
            Asn1Encodable3 parameters = this.algorithm.getParameters();
            Asn1Encodable3 parameters2 = fromObject.algorithm.getParameters();
            // An absent parameter counts as equal to an explicit NULL.
            if (parameters != parameters2) {
                if (parameters != null) {
                    Asn1Primitive asn1Null = Asn1Null.INSTANCE;
                    if (!(asn1Null.equals(parameters) && parameters2 == null) && !parameters.equals(parameters2)) {
                        return false;
                    }
                } else if (!Asn1Null.INSTANCE.equals(parameters2)) {
                    return false;
                }
            }
            return this.paramsFirst.equals(fromObject.paramsFirst) && this.paramsSecond.equals(fromObject.paramsSecond) && this.paramsThird.equals(fromObject.paramsThird);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        AlgorithmIdentifier algorithmIdentifier = this.algorithm;
        Asn1Encodable3 parameters = algorithmIdentifier.getParameters();
        // Absent and explicit NULL parameters both hash to 0, which matches equals treating them
        // as equal.
        int parametersHash = parameters != null && !Asn1Null.INSTANCE.equals(parameters) ? parameters.hashCode() : 0;
        int algorithmHash = algorithmIdentifier.getAlgorithm().hashCode();
        int firstHash = org.bouncycastle.util.Arrays.hashCode(this.paramsFirst.bytes);
        int secondHash = org.bouncycastle.util.Arrays.hashCode(this.paramsSecond.bytes);
        // Multiplier 7, with int overflow wrapping. If every part hashes to 1 the result is 2801:
        // 8, then 57, then 400, then 2801.
        return (((org.bouncycastle.util.Arrays.hashCode(this.paramsThird.bytes) * 7 + secondHash) * 7 + firstHash) * 7 + algorithmHash) * 7 + parametersHash;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // Capacity 4 matches the four elements added below.
        ElementVector elementVector = new ElementVector(4);
        elementVector.add(this.algorithm);
        elementVector.add(this.paramsFirst);
        elementVector.add(this.paramsSecond);
        elementVector.add(this.paramsThird);
        DerSet derSet = new DerSet(elementVector, 0);
        derSet.encodedLength = -1;
        return derSet;
    }

    /**
     * Leaves every field null. fromObject fills them in after using this constructor.
     */
    public AlgorithmSequence3() {
    }
}
