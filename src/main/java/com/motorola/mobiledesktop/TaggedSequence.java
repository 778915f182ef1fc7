/*
 * ASN.1 object read from a sequence whose first element is required, followed by optional fields
 * explicitly tagged [0], [1] and [2]. The constructor fills distributionPoint, reasons and
 * crlIssuer by tag number. toASN1Primitive writes them back in tag order and skips any that are
 * null, so fields absent on read are also absent on write.
 */
package com.motorola.mobiledesktop;

import java.util.Enumeration;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class TaggedSequence extends ASN1Object {
    public ASN1Sequence crlIssuer;
    public CertificateStructure distributionPoint;
    public ASN1Sequence reasons;
    public final OptionalFieldsSequence version;

    public TaggedSequence(ASN1Sequence asn1Sequence) {
        Enumeration enumeration = asn1Sequence.getObjects();
        // The first element is taken unconditionally, so an empty sequence fails here.
        this.version = OptionalFieldsSequence.from(enumeration.nextElement());
        while (enumeration.hasMoreElements()) {
            // Every later element must be a tagged object. Tag numbers outside 0 to 2 throw
            // IllegalArgumentException, and a repeated tag overwrites the earlier value.
            ASN1TaggedObject tagged = ASN1TaggedObject.getInstance(enumeration.nextElement());
            int tag = tagged.getTagNo();
            if (tag == 0) {
                this.distributionPoint = CertificateStructure.getInstance(tagged.getExplicitBaseObject());
            } else if (tag == 1) {
                this.reasons = ASN1Sequence.getInstance(tagged.getExplicitBaseObject());
            } else {
                if (tag != 2) {
                    throw new IllegalArgumentException(MiscUtils.appendInt(tag, "unknown tag number: "));
                }
                this.crlIssuer = ASN1Sequence.getInstance(tagged.getExplicitBaseObject());
            }
        }
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // Output order is fixed whatever the input order was, so a sequence read as [2] then [0]
        // is written as [0] then [2].
        ASN1EncodableVector elementVector = new ASN1EncodableVector(4);
        elementVector.add(this.version);
        CertificateStructure certificateStructure = this.distributionPoint;
        if (certificateStructure != null) {
            elementVector.add(new DERTaggedObject(true, 0, certificateStructure));
        }
        ASN1Sequence asn1Sequence = this.reasons;
        if (asn1Sequence != null) {
            elementVector.add(new DERTaggedObject(true, 1, asn1Sequence));
        }
        ASN1Sequence asn1Sequence2 = this.crlIssuer;
        if (asn1Sequence2 != null) {
            elementVector.add(new DERTaggedObject(true, 2, asn1Sequence2));
        }
        DERSequence derSet = new DERSequence(elementVector);
        return derSet;
    }
}
