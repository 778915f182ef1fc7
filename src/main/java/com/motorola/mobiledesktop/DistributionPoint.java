package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;

public final class DistributionPoint extends Asn1Object {
    public static final int DEFAULT_FLAG = 0;
    public GeneralName cRLIssuer;
    public Asn1Integer distributionPoint;
    public Extensions extensions;
    public boolean explicitName;
    public Asn1Sequence reasons;

    static {
        Asn1TaggedKindFactory type = Asn1Integer.TYPE;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // The capacity of 4 covers the most elements added below.
        ElementVector elementVector = new ElementVector(4);
        Asn1Primitive asn1Primitive = this.distributionPoint;
        // the first element is only written when it differs from the default or was set explicitly
        if (!asn1Primitive.equals(Asn1Integer.DEFAULT) || this.explicitName) {
            elementVector.add(new Asn1TaggedObject(true, 0, asn1Primitive));
        }
        GeneralName generalName = this.cRLIssuer;
        if (generalName != null) {
            // Tag 1 is written only when an issuer is set.
            elementVector.add(new Asn1TaggedObject(true, 1, generalName));
        }
        // reasons is always added untagged, after tag 1 and before tag 2.
        elementVector.add(this.reasons);
        Extensions extensions2 = this.extensions;
        if (extensions2 != null) {
            // Extensions get tag 2 and are omitted when null.
            elementVector.add(new Asn1TaggedObject(true, 2, extensions2));
        }
        DerSet derSet = new DerSet(elementVector, 0);
        derSet.cachedLength = -1;
        return derSet;
    }
}
