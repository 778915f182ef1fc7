/*
 * Presents the ASN1Sequence held in the public node field as this object's primitive form, read on
 * each call, so null comes back until node is assigned.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public final class Asn1Wrapper2 extends ASN1Object {
    public ASN1Sequence node;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return this.node;
    }
}
