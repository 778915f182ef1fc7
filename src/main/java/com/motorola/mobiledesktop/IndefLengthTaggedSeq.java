package com.motorola.mobiledesktop;

public final class IndefLengthTaggedSeq extends Asn1Object {

    public final TbsCertificate2 tbsCertificate;

    public IndefLengthTaggedSeq(TbsCertificate2 tbsCertificate) {
        this.tbsCertificate = tbsCertificate;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector elementVector = new ElementVector(2);
        elementVector.add(this.tbsCertificate);
        // The set holds only the TBS certificate element.
        DerSet derSet = new DerSet(elementVector, 0);
        // Resets the length cache on the new set before it is returned.
        derSet.cachedLength = -1;
        return derSet;
    }
}
