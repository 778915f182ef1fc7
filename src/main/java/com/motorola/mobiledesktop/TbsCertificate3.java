/*
 * Encodes four public fields as a DER SEQUENCE in fixed order: version, issuer, subject public key
 * info, then the extension set under an implicit [0] tag when it is set. The fields are plain
 * mutable state read at encoding time, so they must be filled in before toASN1Primitive is called.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class TbsCertificate3 extends ASN1Object {
    public ASN1Integer version;
    public X500Name issuer;
    public SubjectPublicKeyInfo subjectPublicKeyInfo;
    public ASN1Set extensions;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(4);
        v.add(version);
        v.add(issuer);
        v.add(subjectPublicKeyInfo);
        ASN1Set e = extensions;
        if (e != null) {
            // optional field, implicitly tagged [0]
            v.add(new DERTaggedObject(false, 0, e));
        }
        DERSequence s = new DERSequence(v);
        return s;
    }
}
