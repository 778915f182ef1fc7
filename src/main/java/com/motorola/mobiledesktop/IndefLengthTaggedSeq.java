/*
 * Wraps a TbsCertificate2 as an ASN.1 object. Its primitive form is a new DER SEQUENCE that holds
 * that single element.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class IndefLengthTaggedSeq extends ASN1Object {

    public final TbsCertificate2 tbsCertificate;

    public IndefLengthTaggedSeq(TbsCertificate2 tbsCertificate) {
        this.tbsCertificate = tbsCertificate;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The 2 is only the vector's starting capacity; exactly one element is added.
        ASN1EncodableVector elementVector = new ASN1EncodableVector(2);
        elementVector.add(this.tbsCertificate);
        // A new sequence is built on every call, even though the variable is named derSet.
        DERSequence derSet = new DERSequence(elementVector);
        return derSet;
    }
}
