/*
 * Models an ASN.1 value holding up to three object identifiers: an algorithm, optional parameters
 * and an optional extension. getInstance parses a sequence into these fields and checks the second
 * element against the algorithm, while toASN1Primitive writes the fields that are set, in that
 * order, as a DER sequence.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class PublicKeyParamSet extends ASN1Object {
    /**
     * First element of the encoded sequence; getInstance always sets it from element 0.
     */
    public ASN1ObjectIdentifier algorithm;
    public ASN1ObjectIdentifier extension;
    public ASN1ObjectIdentifier parameters;

    public PublicKeyParamSet(ASN1ObjectIdentifier algorithm, ASN1ObjectIdentifier parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
        this.extension = null;
    }

    /**
     * Leaves every field null; getInstance fills them in afterwards.
     */
    public PublicKeyParamSet() {
    }

    public PublicKeyParamSet(ASN1ObjectIdentifier algorithm, ASN1ObjectIdentifier parameters, ASN1ObjectIdentifier extension) {
        this.algorithm = algorithm;
        this.parameters = parameters;
        this.extension = extension;
    }

    /**
     * Returns the same object if it is already a PublicKeyParamSet, null for null, and otherwise
     * parses it as a sequence.
     */
    public static PublicKeyParamSet getInstance(ASN1Encodable obj) {
        if (obj instanceof PublicKeyParamSet) {
            return (PublicKeyParamSet) obj;
        }
        if (obj != null) {
            // ASN1Sequence.getInstance throws IllegalArgumentException if the value is not a
            // sequence.
            ASN1Sequence sequence = ASN1Sequence.getInstance(obj);
            PublicKeyParamSet paramSet = new PublicKeyParamSet();
            ASN1ObjectIdentifier algorithm = ASN1ObjectIdentifier.getInstance(sequence.getObjectAt(0));
            paramSet.algorithm = algorithm;
            // For PARAM_SET_WITH_DIGEST the second element is optional; for the three no-digest
            // sets a second element makes parsing fail; for any other algorithm it is optional
            // again.
            if (algorithm.equals(ParamSetIdentifiers.PARAM_SET_WITH_DIGEST)) {
                if (sequence.size() > 1) {
                    paramSet.parameters = ASN1ObjectIdentifier.getInstance(sequence.getObjectAt(1));
                }
            } else if (algorithm.equals(ParamSetIdentifiers.FIRST_NO_DIGEST_SET) || algorithm.equals(ParamSetIdentifiers.SECOND_NO_DIGEST_SET) || algorithm.equals(ParamSetIdentifiers.THIRD_NO_DIGEST_SET)) {
                if (sequence.size() > 1) {
                    throw new IllegalArgumentException("digestParamSet expected to be absent");
                }
            } else if (sequence.size() > 1) {
                paramSet.parameters = ASN1ObjectIdentifier.getInstance(sequence.getObjectAt(1));
            }
            // Because the no-digest sets already fail on more than one element, a third element is
            // read only for the other algorithms.
            if (sequence.size() > 2) {
                // A plain cast is used here, so a third element that is not an object identifier
                // throws ClassCastException.
                paramSet.extension = (ASN1ObjectIdentifier) sequence.getObjectAt(2);
            }
            return paramSet;
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Null fields are skipped, so a value with only an algorithm encodes as a one-element
        // sequence.
        ASN1EncodableVector vector = new ASN1EncodableVector(3);
        vector.add(this.algorithm);
        ASN1ObjectIdentifier aSN1ObjectIdentifier = this.parameters;
        if (aSN1ObjectIdentifier != null) {
            vector.add(aSN1ObjectIdentifier);
        }
        ASN1ObjectIdentifier aSN1ObjectIdentifier2 = this.extension;
        if (aSN1ObjectIdentifier2 != null) {
            vector.add(aSN1ObjectIdentifier2);
        }
        DERSequence derSet = new DERSequence(vector);
        return derSet;
    }
}
