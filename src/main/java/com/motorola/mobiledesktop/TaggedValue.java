/*
 * An ASN.1 CHOICE that encodes as an implicitly tagged DER object. It uses context-specific class
 * 128 and passes the tagClass field as the tag number.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERTaggedObject;

public final class TaggedValue extends ASN1Object implements ASN1Choice {
    public int tagClass;
    public ASN1Object value;

    public TaggedValue(DERBitString obj) {
        // A bit string gets tag number 1.
        this.tagClass = 1;
        this.value = obj;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return new DERTaggedObject(false, 128, this.tagClass, this.value);
    }

    public TaggedValue() {
    }
}
