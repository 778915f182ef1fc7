/*
 * Wraps an ASN1Sequence as an ASN1Object so BouncyCastle encoding can treat it as a structure;
 * toASN1Primitive returns the stored sequence.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public final class Asn1PrimitiveWrapper extends ASN1Object {

    public final ASN1Sequence value;

    public Asn1PrimitiveWrapper(ASN1Sequence value) {
        this.value = value;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return value;
    }
}
