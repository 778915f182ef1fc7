/*
 * Bouncy Castle ASN1Object whose ASN.1 form is exactly the sequence it wraps.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public final class WrapperSequence extends ASN1Object {
    public final ASN1Sequence sequence;

    public WrapperSequence(ASN1Sequence asn1Sequence) {
        this.sequence = asn1Sequence;
    }

    /**
     * Returns the argument unchanged if it is already a WrapperSequence, returns null for null
     * input, and otherwise wraps whatever ASN1Sequence.getInstance makes of the argument.
     */
    public static WrapperSequence getInstance(ASN1Encodable asn1Encodable3) {
        if (asn1Encodable3 instanceof WrapperSequence) {
            return (WrapperSequence) asn1Encodable3;
        }
        if (asn1Encodable3 != null) {
            return new WrapperSequence(ASN1Sequence.getInstance(asn1Encodable3));
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final ASN1Primitive toASN1Primitive() {
        // Returns the wrapped sequence itself rather than a copy, so encoding this object encodes
        // that sequence.
        return this.sequence;
    }
}
