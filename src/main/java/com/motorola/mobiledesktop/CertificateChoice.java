/*
 * ASN.1 CHOICE value that encodes either a CMP certificate under explicit tag 0 or an
 * alternativeName under explicit tag 1.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.cmp.CMPCertificate;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;

public final class CertificateChoice extends ASN1Object implements ASN1Choice {
    public AlgorithmParamsSequence alternativeName;
    public CMPCertificate certificate;

    /**
     * Rejects null, so an object built this way always encodes with tag 0.
     */
    public CertificateChoice(CMPCertificate certificate) {
        if (certificate != null) {
            this.certificate = certificate;
            return;
        }
        throw new IllegalArgumentException("'certificate' cannot be null");
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        CMPCertificate certificateStructure = this.certificate;
        // A non-null certificate always wins; tag 1 is used only when certificate is null, and
        // then alternativeName has to be set.
        return certificateStructure != null ? new DERTaggedObject(true, 0, certificateStructure) : new DERTaggedObject(true, 1, this.alternativeName);
    }

    /**
     * Leaves both fields null; callers must set alternativeName before encoding.
     */
    public CertificateChoice() {
    }
}
