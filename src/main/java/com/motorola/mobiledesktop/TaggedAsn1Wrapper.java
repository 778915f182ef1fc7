/*
 * ASN.1 CHOICE that encodes its single value under a tag picked by the value's type.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;

public final class TaggedAsn1Wrapper extends ASN1Object implements ASN1Choice {

    public ASN1Object value;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1Object obj = this.value;
        // An AlgorithmParamsSequence goes under explicit tag 0, an octet string under implicit
        // context-specific tag 1 (class 128), and anything else, null included, under implicit
        // context-specific tag 2.
        return obj instanceof AlgorithmParamsSequence ? new DERTaggedObject(true, 0, obj)
                : obj instanceof ASN1OctetString
                ? new DERTaggedObject(false, 128, 1, obj)
                : new DERTaggedObject(false, 128, 2, obj);
    }
}
