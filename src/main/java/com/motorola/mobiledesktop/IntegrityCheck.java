package com.motorola.mobiledesktop;

/**
 * Holds one of two forms: an algorithm bit string (type 0) or a tagged certificate sequence (type
 * 1).
 */
public final class IntegrityCheck extends Asn1Object implements ChoiceInterface {
    public final int checkType;
    public final Asn1Object value;

    public IntegrityCheck(Asn1Encodable3 checkObject) {
        Asn1Object asn1Object = null;
        // A plain sequence is wrapped into an AlgorithmBitString; an existing one is kept as is.
        if ((checkObject instanceof Asn1Sequence) || (checkObject instanceof AlgorithmBitString)) {
            this.checkType = 0;
            if (checkObject instanceof AlgorithmBitString) {
                asn1Object = (AlgorithmBitString) checkObject;
            } else if (checkObject != null) {
                asn1Object = new AlgorithmBitString(Asn1Sequence.getInstance(checkObject));
            }
        } else {
            // Null input and any other type are rejected with IllegalArgumentException.
            if (!(checkObject instanceof Asn1TaggedObject2)) {
                throw new IllegalArgumentException("Unknown check object in integrity check.");
            }
            this.checkType = 1;
            // The tagged wrapper is dropped; only its content is kept, converted to a
            // CertificateSequence.
            Asn1Object taggedContent = ((Asn1TaggedObject2) checkObject).getObject();
            if (taggedContent instanceof CertificateSequence) {
                asn1Object = (CertificateSequence) taggedContent;
            } else if (taggedContent != null) {
                asn1Object = new CertificateSequence(Asn1Sequence.getInstance(taggedContent));
            }
        }
        this.value = asn1Object;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        Asn1Object asn1Object = this.value;
        // Certificate sequences are encoded as explicitly tagged [0]
        if (asn1Object instanceof CertificateSequence) {
            return new Asn1TaggedObject(true, 0, asn1Object);
        }
        // Bit string values are encoded directly, without a tag.
        return asn1Object.toASN1Primitive();
    }
}
