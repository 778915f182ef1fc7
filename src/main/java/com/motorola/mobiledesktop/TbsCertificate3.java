package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * ASN.1 structure with three required fields and an optional extensions field.
 */
public final class TbsCertificate3 extends Asn1Object {
    public Asn1Integer version;
    public X500Name issuer;
    public SubjectPublicKeyInfo subjectPublicKeyInfo;
    public AlgorithmParams extensions;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // A capacity of 4 leaves room for the optional element.
        ElementVector v = new ElementVector(4);
        v.add(version);
        v.add(issuer);
        v.add(subjectPublicKeyInfo);
        AlgorithmParams e = extensions;
        // When extensions is null, the element is left out entirely rather than encoded as empty.
        if (e != null) {
            // optional field, implicitly tagged [0]
            v.add(new Asn1TaggedObject(false, 0, e));
        }
        DerSet s = new DerSet(v, 0);
        s.cachedLength = -1;
        return s;
    }
}
