/*
 * ASN.1 sequence of a required INTEGER version, an optional PkiFreeText identifier and an optional
 * OCTET STRING of attributes. getInstance parses by sequence size and, when there are exactly two
 * elements, by the type of the second one; toASN1Primitive writes back only the fields that are
 * set, in the same order.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class OptionalFieldsSequence extends ASN1Object {
    public ASN1Integer version;
    public PkiFreeText identifier;
    public ASN1OctetString attributes;

    /**
     * Returns the argument itself when it is already parsed and null for null; anything else must
     * be accepted by ASN1Sequence.getInstance.
     */
    public static OptionalFieldsSequence getInstance(Object obj) {
        if (obj instanceof OptionalFieldsSequence) {
            return (OptionalFieldsSequence) obj;
        }
        if (obj != null) {
            ASN1Sequence sequence = ASN1Sequence.getInstance(obj);
            OptionalFieldsSequence result = new OptionalFieldsSequence();
            result.version = ASN1Integer.getInstance(sequence.getObjectAt(0));
            result.identifier = null;
            result.attributes = null;
            ASN1Encodable element;
            // With three or more elements, element 1 is the identifier and element 2 the
            // attributes; later elements are ignored.
            if (sequence.size() > 2) {
                result.identifier = PkiFreeText.getInstance(sequence.getObjectAt(1));
                element = sequence.getObjectAt(2);
            } else {
                // A one-element sequence carries only the version.
                if (sequence.size() <= 1) {
                    return result;
                }
                // a single optional element is either the attributes or the identifier
                element = sequence.getObjectAt(1);
                // Example: [version, OCTET STRING] sets attributes, while [version, text] sets
                // identifier.
                if (!(element instanceof ASN1OctetString)) {
                    result.identifier = PkiFreeText.getInstance(element);
                    return result;
                }
            }
            result.attributes = ASN1OctetString.getInstance(element);
            return result;
        }
        return null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector elementVector = new ASN1EncodableVector(3);
        elementVector.add(this.version);
        PkiFreeText pkiFreeText = this.identifier;
        if (pkiFreeText != null) {
            elementVector.add(pkiFreeText);
        }
        ASN1OctetString asn1Attributes = this.attributes;
        if (asn1Attributes != null) {
            elementVector.add(asn1Attributes);
        }
        DERSequence derSet = new DERSequence(elementVector);
        return derSet;
    }
}
