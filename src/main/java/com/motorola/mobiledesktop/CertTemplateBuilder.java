package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public final class CertTemplateBuilder {
    public X500Name issuer;
    public Extensions extensions;
    public SubjectPublicKeyInfo publicKeyInfo;
    public Asn1Integer version;
    public X500Name subject;
    public OptionalValidity validity;

    /**
     * Null fields are left out entirely, so the written tag numbers can have gaps.
     */
    public static void addTagged(Asn1EncodingVector v, int tagNo, boolean constructed, ASN1Tag object) {
        if (object != null) {
            v.add(new Asn1TaggedObject(constructed, tagNo, object));
        }
    }

    public final TbsCertificate2 build() {
        // Fields are added in ascending tag order (1, 3, 4, 5, 6, 9). The boolean differs per
        // field, so keep each tag, flag and field together when editing.
        Asn1EncodingVector v = new Asn1EncodingVector(10);
        addTagged(v, 1, false, this.version);
        addTagged(v, 3, true, this.subject);
        addTagged(v, 4, false, this.validity);
        addTagged(v, 5, true, this.issuer);
        addTagged(v, 6, false, this.publicKeyInfo);
        addTagged(v, 9, false, this.extensions);
        DerSet derSet = new DerSet(v, 0);
        derSet.cachedLength = -1;
        return TbsCertificate2.parse(derSet);
    }
}
