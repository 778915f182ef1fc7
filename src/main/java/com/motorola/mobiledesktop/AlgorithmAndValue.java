package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class AlgorithmAndValue extends Asn1Object {
    public AlgorithmIdentifier algorithm;
    public Asn1Encodable value;

    // Returns the object itself if it already is one, otherwise reads it as a two-element sequence.
    public static AlgorithmAndValue parse(Asn1Encodable3 obj) {
        // Stays null when obj is null, so a null input returns null instead of throwing.
        AlgorithmAndValue result = null;
        if (obj instanceof AlgorithmAndValue) {
            return (AlgorithmAndValue) obj;
        }
        if (obj != null) {
            Asn1Sequence sequence = Asn1Sequence.fromObject(obj);
            result = new AlgorithmAndValue();
            // Element 0 is the algorithm and element 1 the value; any later elements are ignored.
            result.algorithm = AlgorithmIdentifier.getInstance(sequence.elementAt(0));
            result.value = Asn1Encodable.getInstance(sequence.elementAt(1));
        }
        return result;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        return new DerSet(this.algorithm, this.value);
    }
}
