package com.motorola.mobiledesktop;

public final class WrapperSequence extends Asn1Object {
    public final Asn1Sequence sequence;

    public WrapperSequence(Asn1Sequence asn1Sequence) {
        this.sequence = asn1Sequence;
    }

    /**
     * An existing wrapper is returned as is, other values are converted to Asn1Sequence and
     * wrapped, and null yields null.
     */
    public static WrapperSequence getInstance(Asn1Encodable3 asn1Encodable3) {
        if (asn1Encodable3 instanceof WrapperSequence) {
            return (WrapperSequence) asn1Encodable3;
        }
        if (asn1Encodable3 != null) {
            return new WrapperSequence(Asn1Sequence.getInstance(asn1Encodable3));
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final Asn1Primitive toASN1Primitive() {
        return this.sequence;
    }
}
