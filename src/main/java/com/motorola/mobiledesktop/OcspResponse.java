/*
 * Models an ASN.1 sequence holding an optional certificate chain as an explicitly tagged inner
 * sequence, followed by a sequence of certificate responses. It converts this structure to and
 * from Bouncy Castle ASN.1 objects.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class OcspResponse extends ASN1Object {
    public final ASN1Sequence extensions;
    public final ASN1Sequence responses;

    public OcspResponse(ASN1Sequence asn1Sequence) {
        int i = 1;
        // Position decides. With two or more elements, element 0 is read as the explicitly tagged
        // chain and element 1 as the responses; with one element, that element is the responses.
        // The tag number is not checked, though encoding writes tag 1.
        if (asn1Sequence.size() > 1) {
            this.extensions = ASN1Sequence.getInstance((ASN1TaggedObject) asn1Sequence.getObjectAt(0), true);
        } else {
            i = 0;
            this.extensions = null;
        }
        this.responses = ASN1Sequence.getInstance(asn1Sequence.getObjectAt(i));
    }

    public OcspResponse(CertificateStructure[] chainArr, CertificateResponse[] certResponseArr) {
        if (certResponseArr == null) {
            throw new IllegalArgumentException("'response' cannot be null");
        }
        // A null or empty chain is left out of the encoding entirely rather than written as an
        // empty sequence.
        if (chainArr == null || chainArr.length == 0) {
            this.extensions = null;
        } else {
            this.extensions = new DERSequence(chainArr);
        }
        this.responses = new DERSequence(certResponseArr);
    }

    /**
     * Returns an existing OcspResponse unchanged and null for null; anything else is parsed as a
     * sequence.
     */
    public static OcspResponse getInstance(ASN1Encodable obj) {
        if (obj instanceof OcspResponse) {
            return (OcspResponse) obj;
        }
        if (obj != null) {
            return new OcspResponse(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector elementVector = new ASN1EncodableVector(2);
        ASN1Sequence asn1Sequence = this.extensions;
        if (asn1Sequence != null) {
            elementVector.add(new DERTaggedObject(true, 1, asn1Sequence));
        }
        elementVector.add(this.responses);
        DERSequence sequence = new DERSequence(elementVector);
        return sequence;
    }
}
