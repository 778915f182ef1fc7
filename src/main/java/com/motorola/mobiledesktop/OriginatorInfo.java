/*
 * ASN.1 structure with two optional SET fields, encoded as a DER SEQUENCE. The first set, when
 * present, gets implicit context tag 0 and the second gets implicit tag 1. A null field is left
 * out, so two null fields give an empty sequence.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class OriginatorInfo extends ASN1Object {
    public ASN1Set first;
    public ASN1Set second;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector(2);
        ASN1Set attrCert = this.first;
        if (attrCert != null) {
            aSN1EncodableVector.add(new DERTaggedObject(false, 0, attrCert));
        }
        ASN1Set cert = this.second;
        if (cert != null) {
            aSN1EncodableVector.add(new DERTaggedObject(false, 1, cert));
        }
        DERSequence derSet = new DERSequence(aSN1EncodableVector);
        return derSet;
    }
}
