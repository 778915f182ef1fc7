/*
 * Holds an ASN.1 pair of an object identifier and an arbitrary encodable value. fromObject builds
 * it from any ASN.1 object, and toASN1Primitive writes it back as a two-element DER SEQUENCE with
 * the identifier first.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class AlgorithmParametersSequence extends ASN1Object {
    public ASN1ObjectIdentifier algorithm;
    public ASN1Encodable parameters;

    /**
     * Returns the argument itself if it already has this type, and null for null. Otherwise it
     * reads element 0 as the identifier and element 1 as the parameters; any elements after the
     * second are not read.
     */
    public static AlgorithmParametersSequence fromObject(ASN1Object object) {
        if (object instanceof AlgorithmParametersSequence) {
            return (AlgorithmParametersSequence) object;
        }
        if (object != null) {
            ASN1Sequence sequence = ASN1Sequence.getInstance(object);
            AlgorithmParametersSequence parameters = new AlgorithmParametersSequence();
            parameters.algorithm = ASN1ObjectIdentifier.getInstance(sequence.getObjectAt(0));
            parameters.parameters = sequence.getObjectAt(1);
            return parameters;
        }
        return null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return new DERSequence(new ASN1Encodable[]{
            algorithm,
            parameters
        });
    }
}
