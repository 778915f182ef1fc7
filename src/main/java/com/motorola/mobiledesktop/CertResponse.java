/*
 * Models an ASN.1 certificate response on Bouncy Castle: a required request id and status,
 * followed by an optional certified key pair and optional response info. One constructor takes the
 * fields directly, the other parses them from a sequence by position. toASN1Primitive writes them
 * back in that same order as a DER sequence.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.cmp.CertifiedKeyPair;

public final class CertResponse extends ASN1Object {
    public CertifiedKeyPair certifiedKeyPair;
    public final ASN1Integer certReqId;
    public ASN1OctetString rspInfo;
    public final OptionalFieldsSequence status;

    /**
     * Only the request id and status are required. Either optional field may be null and is then
     * left out when encoding.
     */
    public CertResponse(ASN1Integer certReqId, OptionalFieldsSequence status, CertifiedKeyPair certifiedKeyPair, ASN1OctetString rspInfo) {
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
     * Elements 0 and 1 are read unconditionally, so the sequence needs at least two entries.
     */
    public CertResponse(ASN1Sequence seq) {
        this.certReqId = ASN1Integer.getInstance(seq.getObjectAt(0));
        this.status = OptionalFieldsSequence.getInstance(seq.getObjectAt(1));
        if (seq.size() >= 3) {
            // With exactly three elements, the single optional field is told apart by type: an
            // octet string becomes rspInfo, and anything else is parsed as the key pair.
            if (seq.size() == 3) {
                ASN1Encodable thirdElement = seq.getObjectAt(2);
                if (thirdElement instanceof ASN1OctetString) {
                    this.rspInfo = ASN1OctetString.getInstance(thirdElement);
                    return;
                }
                this.certifiedKeyPair = CertifiedKeyPair.getInstance(thirdElement);
                return;
            }
            // With four or more elements, index 2 is the key pair and index 3 the response info;
            // any further elements are ignored.
            ASN1Encodable thirdElement2 = seq.getObjectAt(2);
            this.certifiedKeyPair = CertifiedKeyPair.getInstance(thirdElement2);
            this.rspInfo = ASN1OctetString.getInstance(seq.getObjectAt(3));
        }
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // A capacity of four covers every field.
        ASN1EncodableVector v = new ASN1EncodableVector(4);
        v.add(this.certReqId);
        v.add(this.status);
        if (this.certifiedKeyPair != null) {
            v.add(this.certifiedKeyPair);
        }
        if (this.rspInfo != null) {
            v.add(this.rspInfo);
        }
        // Absent optional fields are simply omitted, so the output holds two to four elements.
        DERSequence result = new DERSequence(v);
        return result;
    }
}
