package com.motorola.mobiledesktop;

import java.util.Enumeration;

public final class TaggedSequence extends Asn1Object {
    public Asn1Sequence crlIssuer;
    public CertificateStructure distributionPoint;
    public Asn1Sequence reasons;
    public final OptionalFieldsSequence version;

    /**
     * The first element is always taken as version, so an empty sequence fails. The rest must
     * carry tags 0, 1 or 2. Any other tag throws, and a repeated tag keeps the last value.
     */
    public TaggedSequence(Asn1Sequence asn1Sequence) {
        Enumeration enumeration = asn1Sequence.getObjects();
        this.version = OptionalFieldsSequence.from(enumeration.nextElement());
        while (enumeration.hasMoreElements()) {
            Asn1TaggedObject2 tagged = Asn1TaggedObject2.getInstance(enumeration.nextElement());
            int tag = tagged.tagNo;
            if (tag == 0) {
                this.distributionPoint = CertificateStructure.getInstance(tagged.getObject());
            } else if (tag == 1) {
                this.reasons = Asn1Sequence.getInstance(tagged.getObject());
            } else {
                if (tag != 2) {
                    throw new IllegalArgumentException(MiscUtils.appendInt(tag, "unknown tag number: "));
                }
                this.crlIssuer = Asn1Sequence.getInstance(tagged.getObject());
            }
        }
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector elementVector = new ElementVector(4);
        elementVector.add(this.version);
        CertificateStructure certificateStructure = this.distributionPoint;
        if (certificateStructure != null) {
            elementVector.add(new Asn1TaggedObject(true, 0, certificateStructure));
        }
        Asn1Sequence asn1Sequence = this.reasons;
        if (asn1Sequence != null) {
            elementVector.add(new Asn1TaggedObject(true, 1, asn1Sequence));
        }
        Asn1Sequence asn1Sequence2 = this.crlIssuer;
        if (asn1Sequence2 != null) {
            elementVector.add(new Asn1TaggedObject(true, 2, asn1Sequence2));
        }
        DerSet derSet = new DerSet(elementVector, 0);
        derSet.cachedLength = -1;
        return derSet;
    }
}
