package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.GeneralName;

public final class GeneralNameValue extends Asn1Object {
    public GeneralName generalName;
    public Asn1Integer value;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // The name and the integer are encoded together as a single set.
        return new DerSet(generalName, value);
    }

}
