package com.motorola.mobiledesktop;

public final class CertificateChoice extends Asn1Object implements ChoiceInterface {
    public AlgorithmParamsSequence alternativeName;
    public CertificateStructure certificate;

    public CertificateChoice(CertificateStructure certificate) {
        if (certificate != null) {
            this.certificate = certificate;
            return;
        }
        throw new IllegalArgumentException("'certificate' cannot be null");
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        CertificateStructure certificateStructure = this.certificate;
        // A set certificate is encoded under tag 0; otherwise alternativeName goes under tag 1.
        return certificateStructure != null ? new Asn1TaggedObject(true, 0, certificateStructure) : new Asn1TaggedObject(true, 1, this.alternativeName);
    }

    /**
     * Leaves both fields null, so encoding falls back to tag 1 with alternativeName.
     */
    public CertificateChoice() {
    }
}
