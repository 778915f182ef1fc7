/*
 * An ASN.1 object with optional start and end Time values, encoded as a DER SEQUENCE of explicitly
 * tagged fields.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class OptionalValidity extends ASN1Object {
    public Time notBefore;
    public Time notAfter;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The capacity of 2 fits the most elements this encoding can hold.
        ASN1EncodableVector elementVector = new ASN1EncodableVector(2);
        Time time = this.notBefore;
        // Each bound is written only when it is set, with explicit tag 0 for notBefore and tag 1
        // for notAfter, so a reader tells them apart by tag even when one is missing. With neither
        // set, the sequence is empty.
        if (time != null) {
            elementVector.add(new DERTaggedObject(true, 0, time));
        }
        Time time2 = this.notAfter;
        if (time2 != null) {
            elementVector.add(new DERTaggedObject(true, 1, time2));
        }
        DERSequence derSet = new DERSequence(elementVector);
        return derSet;
    }
}
