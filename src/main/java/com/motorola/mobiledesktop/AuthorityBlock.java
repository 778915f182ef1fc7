/*
 * Reads and writes an ASN.1 sequence made of a TBSRequest header followed by an optional,
 * explicitly tagged signature block. parse walks the incoming sequence by position and fills a
 * fresh TBSRequest and KeyAgreementParams. toASN1Primitive rebuilds a DER sequence from the two
 * fields and adds the signature under tag 0 only when it is set.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class AuthorityBlock extends ASN1Object {
    public TBSRequest header;
    public KeyAgreementParams signature;

    /**
     * Returns null only for null input; any other input is read as a sequence.
     */
    public static AuthorityBlock parse(ASN1Primitive asn1Primitive) {
        if (asn1Primitive == null) {
            return null;
        }
        ASN1Sequence instance = ASN1Sequence.getInstance(asn1Primitive);
        AuthorityBlock result = new AuthorityBlock();
        TBSRequest request = null;
        ASN1Encodable detail = instance.getObjectAt(0);
        int ignored = TBSRequest.f;
        // An element that is already a TBSRequest object is reused as is. Otherwise it is decoded
        // field by field, with i tracking the next position to read.
        if (detail instanceof TBSRequest) {
            request = (TBSRequest) detail;
        } else if (detail != null) {
            ASN1Sequence seq = ASN1Sequence.getInstance(detail);
            request = new TBSRequest();
            int i = 0;
            // An optional [0] wrapper at position 0 holds the version. Without it, the version
            // defaults to 0 and versionSet stays false.
            if (seq.getObjectAt(0) instanceof ASN1TaggedObject
                    && ((ASN1TaggedObject) seq.getObjectAt(0)).getTagNo() == 0) {
                request.versionSet = true;
                request.version = (ASN1Integer) ASN1Integer.getInstance((ASN1TaggedObject) seq.getObjectAt(0), true);
                i = 1;
            } else {
                request.version = new ASN1Integer(0);
            }
            // Any tagged element at position i is taken as the requestor name, whatever its tag
            // number.
            if (seq.getObjectAt(i) instanceof ASN1TaggedObject) {
                request.requestorName = GeneralName.getInstance((ASN1TaggedObject) seq.getObjectAt(i), true);
                i++;
            }
            request.requestList = (ASN1Sequence) seq.getObjectAt(i);
            // Extensions are read only when exactly one element follows the request list. Example:
            // [0] version, list, [2] extensions leaves i = 1 after the version, puts requestList
            // at position 1, and size 3 equals 1 + 2.
            if (seq.size() == i + 2) {
                request.requestExtensions = Extensions.getInstance((ASN1TaggedObject) seq.getObjectAt(i + 1), true);
            }
        }
        result.header = request;
        // The signature is read only when the outer sequence has exactly two elements. Its
        // optional third element holds extra parameters.
        if (instance.size() == 2) {
            KeyAgreementParams algorithmParms = null;
            ASN1Sequence asn1Sequence = ASN1Sequence.getInstance((ASN1TaggedObject) instance.getObjectAt(1), true);
            if (asn1Sequence != null) {
                ASN1Sequence signatureSeq = ASN1Sequence.getInstance(asn1Sequence);
                algorithmParms = new KeyAgreementParams();
                algorithmParms.algorithm = AlgorithmIdentifier.getInstance(signatureSeq.getObjectAt(0));
                algorithmParms.keyData = (Asn1BitString2) signatureSeq.getObjectAt(1);
                if (signatureSeq.size() == 3) {
                    algorithmParms.parameters = ASN1Sequence.getInstance((ASN1TaggedObject) signatureSeq.getObjectAt(2), true);
                }
            }
            result.signature = algorithmParms;
        }
        return result;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(this.header);
        if (this.signature != null) {
            // Explicit tag 0 wraps the signature, matching the explicit unwrap that parse
            // performs.
            v.add(new DERTaggedObject(true, 0, this.signature));
        }
        DERSequence result = new DERSequence(v);
        return result;
    }
}
