/*
 * ASN.1 object encoded as a two-element DER SEQUENCE that puts firstItem, an octet string, before
 * secondItem, an integer, regardless of the order in which the fields are declared.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;

public final class SwappedPairSequence extends ASN1Object {
    public ASN1Integer secondItem;
    public ASN1OctetString firstItem;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return new DERSequence(new ASN1Encodable[]{
            firstItem,
            secondItem
        });
    }
}
