package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.Extensions;

public final class TbsCertificateExtensions extends Asn1Object {
    public Extensions extensions;
    public AlgorithmSequence3 version;

    /**
     * Encodes version first. extensions follow, tagged 0, only when they are not null.
     */
    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector vector = new ElementVector(2);
        vector.add(this.version);
        Extensions extensions2 = this.extensions;
        if (extensions2 != null) {
            vector.add(new Asn1TaggedObject(true, 0, extensions2));
        }
        DerSet derSet = new DerSet(vector, 0);
        derSet.encodedLength = -1;
        return derSet;
    }
}
