package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.Time;

public final class OptionalValidity extends Asn1Object {
    public Time notBefore;
    public Time notAfter;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector elementVector = new ElementVector(2);
        Time time = this.notBefore;
        if (time != null) {
            elementVector.add(new Asn1TaggedObject(true, 0, time));
        }
        Time time2 = this.notAfter;
        if (time2 != null) {
            elementVector.add(new Asn1TaggedObject(true, 1, time2));
        }
        DerSet derSet = new DerSet(elementVector, 0);
        derSet.cachedLength = -1;
        return derSet;
    }
}
