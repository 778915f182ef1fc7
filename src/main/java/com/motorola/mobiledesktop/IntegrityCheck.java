/*
 * ASN.1 CHOICE between two forms, recorded in checkType. A sequence or AlgorithmBitString becomes
 * an AlgorithmBitString (type 0); an explicitly tagged object has its content turned into a
 * CertificateSequence (type 1). toASN1Primitive reverses this: a CertificateSequence goes back
 * inside an explicit [0] tag, and anything else encodes as itself.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;

public final class IntegrityCheck extends ASN1Object implements ASN1Choice {
    public final int checkType;
    public final ASN1Object value;

    public IntegrityCheck(ASN1Encodable checkObject) {
        ASN1Object asn1Object = null;
        // A null argument matches neither test and ends in the IllegalArgumentException below, as
        // does any other object that is neither a sequence nor tagged.
        if ((checkObject instanceof ASN1Sequence) || (checkObject instanceof AlgorithmBitString)) {
            this.checkType = 0;
            if (checkObject instanceof AlgorithmBitString) {
                asn1Object = (AlgorithmBitString) checkObject;
            } else if (checkObject != null) {
                asn1Object = new AlgorithmBitString(ASN1Sequence.getInstance(checkObject));
            }
        } else {
            if (!(checkObject instanceof ASN1TaggedObject)) {
                throw new IllegalArgumentException("Unknown check object in integrity check.");
            }
            this.checkType = 1;
            // The tag number is not checked, so content under any tag is accepted, while encoding
            // always writes tag 0.
            ASN1Object taggedContent = ((ASN1TaggedObject) checkObject).getExplicitBaseObject();
            if (taggedContent instanceof CertificateSequence) {
                asn1Object = (CertificateSequence) taggedContent;
            } else if (taggedContent != null) {
                asn1Object = new CertificateSequence(ASN1Sequence.getInstance(taggedContent));
            }
        }
        this.value = asn1Object;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1Object asn1Object = this.value;
        // Certificate sequences are encoded as explicitly tagged [0]
        if (asn1Object instanceof CertificateSequence) {
            return new DERTaggedObject(true, 0, asn1Object);
        }
        return asn1Object.toASN1Primitive();
    }
}
