/*
 * Builds a certificate template by wrapping each set field in a context-specific tag and parsing
 * the resulting DER sequence as a TbsCertificate2. Fields left null are omitted from the sequence.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public final class CertTemplateBuilder {
    public X500Name issuer;
    public Extensions extensions;
    public SubjectPublicKeyInfo publicKeyInfo;
    public ASN1Integer version;
    public X500Name subject;
    public OptionalValidity validity;

    /**
     * The boolean is passed to DERTaggedObject as its explicit-tagging flag, so true wraps the
     * whole object and false replaces its own tag; a null object adds nothing.
     */
    public static void addTagged(ASN1EncodableVector v, int tagNo, boolean constructed, ASN1Encodable object) {
        if (object != null) {
            v.add(new DERTaggedObject(constructed, tagNo, object));
        }
    }

    public final TbsCertificate2 build() {
        ASN1EncodableVector v = new ASN1EncodableVector(10);
        // Tags are added in ascending order (1, 3, 4, 5, 6, 9), so the sequence stays in tag
        // order; with only subject and publicKeyInfo set it holds just [5] and [6]. Issuer and
        // subject are the only explicitly tagged fields.
        addTagged(v, 1, false, this.version);
        addTagged(v, 3, true, this.issuer);
        addTagged(v, 4, false, this.validity);
        addTagged(v, 5, true, this.subject);
        addTagged(v, 6, false, this.publicKeyInfo);
        addTagged(v, 9, false, this.extensions);
        DERSequence derSet = new DERSequence(v);
        return TbsCertificate2.parse(derSet);
    }
}
