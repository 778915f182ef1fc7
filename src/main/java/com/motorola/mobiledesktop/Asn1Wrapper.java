/*
 * Lets an existing ASN.1 sequence be passed wherever a Bouncy Castle ASN1Object is expected, by
 * returning that same sequence as its primitive form.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;

public final class Asn1Wrapper extends org.bouncycastle.asn1.ASN1Object {
    public final ASN1Sequence value;

    public Asn1Wrapper(ASN1Sequence value) {
        this.value = value;
    }

    @Override
    public final org.bouncycastle.asn1.ASN1Primitive toASN1Primitive() {
        return this.value;
    }
}
