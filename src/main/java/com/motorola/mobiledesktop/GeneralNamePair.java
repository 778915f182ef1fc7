package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.GeneralName;

public final class GeneralNamePair extends Asn1Object {
    public final Asn1Integer identifier;
    public final GeneralName generalName;

    /**
     * Requires exactly two elements, the integer first and the general name second. Any other
     * count throws IllegalArgumentException.
     */
    public GeneralNamePair(Asn1Sequence asn1Sequence) {
        if (asn1Sequence.size() == 2) {
            this.identifier = Asn1Integer.getInstance(asn1Sequence.getElement(0));
            this.generalName = GeneralName.getInstance(asn1Sequence.getElement(1));
            return;
        }
        throw new IllegalArgumentException("expected sequence size of 2");
    }

    public GeneralNamePair(byte[] arrby, GeneralName generalName) {
        this.identifier = new Asn1Integer(arrby, true);
        this.generalName = generalName;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        return new DerSet(new Asn1Encodable[]{this.identifier, this.generalName});
    }
}
