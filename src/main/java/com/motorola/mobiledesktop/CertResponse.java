package com.motorola.mobiledesktop;

public final class CertResponse extends Asn1Object {
    public CertifiedKeyPair certifiedKeyPair;
    public final Asn1Integer certReqId;
    public Asn1Attributes rspInfo;
    public final OptionalFieldsSequence status;

    /**
     * Only certReqId and status are mandatory. The other two may be null and are then left out of
     * the encoding.
     */
    public CertResponse(Asn1Integer certReqId, OptionalFieldsSequence status, CertifiedKeyPair certifiedKeyPair, Asn1Attributes rspInfo) {
        if (certReqId == null) {
            throw new IllegalArgumentException("'certReqId' cannot be null");
        }
        if (status == null) {
            throw new IllegalArgumentException("'status' cannot be null");
        }
        this.certReqId = certReqId;
        this.status = status;
        this.certifiedKeyPair = certifiedKeyPair;
        this.rspInfo = rspInfo;
    }

    /**
     * Elements 0 and 1 are required. With three elements, element 2 is either rspInfo or the key
     * pair. With four or more, element 2 is the key pair and element 3 is rspInfo.
     */
    public CertResponse(Asn1Sequence seq) {
        this.certReqId = Asn1Integer.getInstance(seq.getObjectAt(0));
        this.status = OptionalFieldsSequence.getInstance(seq.getObjectAt(1));
        if (seq.size() >= 3) {
            if (seq.size() == 3) {
                Asn1Encodable thirdElement = seq.getObjectAt(2);
                // A three-element sequence is told apart by type: only an Asn1Attributes instance
                // becomes rspInfo, and anything else is parsed as a key pair.
                if (thirdElement instanceof Asn1Attributes) {
                    this.rspInfo = Asn1Attributes.getInstance(thirdElement);
                    return;
                }
                this.certifiedKeyPair = thirdElement instanceof CertifiedKeyPair ? (CertifiedKeyPair) thirdElement : thirdElement != null ? new CertifiedKeyPair(Asn1Sequence.getInstance(thirdElement)) : null;
                return;
            }
            Asn1Encodable thirdElement2 = seq.getObjectAt(2);
            this.certifiedKeyPair = thirdElement2 instanceof CertifiedKeyPair ? (CertifiedKeyPair) thirdElement2 : thirdElement2 != null ? new CertifiedKeyPair(Asn1Sequence.getInstance(thirdElement2)) : null;
            this.rspInfo = Asn1Attributes.getInstance(seq.getObjectAt(3));
        }
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector v = new ElementVector(4);
        v.add(this.certReqId);
        v.add(this.status);
        if (this.certifiedKeyPair != null) {
            v.add(this.certifiedKeyPair);
        }
        if (this.rspInfo != null) {
            v.add(this.rspInfo);
        }
        // Absent optional fields are simply omitted, so the output holds two to four elements. The
        // cached length is reset to -1 after construction.
        DerSet result = new DerSet(v, 0);
        result.cachedLength = -1;
        return result;
    }
}
