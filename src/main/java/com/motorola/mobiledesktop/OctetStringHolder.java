/*
 * Wraps a byte array as an ASN.1 object whose encoded form is a SEQUENCE containing a single OCTET
 * STRING. getInstance parses that shape back, and toASN1Primitive rebuilds it from the current
 * octets on each call.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public final class OctetStringHolder extends ASN1Object {
    public byte[] octets;

    public OctetStringHolder(byte[] octets) {
        this.octets = octets;
    }

    /**
     * Returns a holder argument unchanged and returns null for null. Any other input must parse as
     * a sequence whose first element is an octet string; later elements are ignored, and the
     * octets are cloned.
     */
    public static OctetStringHolder getInstance(ASN1Encodable obj) {
        if (obj instanceof OctetStringHolder) {
            return (OctetStringHolder) obj;
        }
        if (obj != null) {
            ASN1Sequence sequence = ASN1Sequence.getInstance(obj);
            OctetStringHolder octetStringHolder = new OctetStringHolder();
            octetStringHolder.octets = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(0)).octets);
            return octetStringHolder;
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector asn1EncodingVector = new ASN1EncodableVector();
        asn1EncodingVector.add(new DEROctetString(this.octets));
        DERSequence derSet = new DERSequence(asn1EncodingVector);
        return derSet;
    }

    public OctetStringHolder() {
    }
}
