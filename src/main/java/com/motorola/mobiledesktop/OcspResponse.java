package com.motorola.mobiledesktop;

/**
 * Sequence of an optional explicitly tagged extensions sequence followed by a required responses
 * sequence.
 */
public final class OcspResponse extends Asn1Object {
    public final Asn1Sequence extensions;
    public final Asn1Sequence responses;

    public OcspResponse(Asn1Sequence asn1Sequence) {
        int i = 1;
        // With more than one element, the first is read as the tagged extensions and responses
        // move to index 1. With a single element there are no extensions.
        if (asn1Sequence.size() > 1) {
            this.extensions = Asn1Sequence.getInstance((Asn1TaggedObject) asn1Sequence.getObjectAt(0), true);
        } else {
            i = 0;
            this.extensions = null;
        }
        this.responses = Asn1Sequence.getInstance(asn1Sequence.getObjectAt(i));
    }

    public OcspResponse(CertificateStructure[] chainArr, CertificateResponse[] certResponseArr) {
        // Only the response array is required. A null or empty chain just leaves the tagged
        // element out.
        if (certResponseArr == null) {
            throw new IllegalArgumentException("'response' cannot be null");
        }
        if (chainArr == null || chainArr.length == 0) {
            this.extensions = null;
        } else {
            this.extensions = new DerSequence(chainArr);
        }
        this.responses = new DerSequence(certResponseArr);
    }

    /**
     * Returns the argument itself if it is already an OcspResponse, and null for null.
     */
    public static OcspResponse getInstance(Asn1Encodable obj) {
        if (obj instanceof OcspResponse) {
            return (OcspResponse) obj;
        }
        if (obj != null) {
            return new OcspResponse(Asn1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector elementVector = new ElementVector(2);
        Asn1Sequence asn1Sequence = this.extensions;
        if (asn1Sequence != null) {
            // Extensions go first as explicit tag 1, so parsing the result sees two elements.
            elementVector.add(new DerTaggedObject(true, 1, asn1Sequence));
        }
        elementVector.add(this.responses);
        DerSequence sequence = new DerSequence(elementVector, 0);
        sequence.contentsLength = -1;
        return sequence;
    }
}
