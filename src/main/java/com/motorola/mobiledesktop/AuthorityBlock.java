package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;

/**
 * Holds a TBSRequest header and an optional signature. Parse expects a sequence whose first
 * element is the request and whose optional second element is the tagged signature.
 */
public final class AuthorityBlock extends Asn1Object {
    public TBSRequest header;
    public KeyAgreementParams signature;

    public static AuthorityBlock parse(Asn1Primitive asn1Primitive) {
        // A null input gives a null result, not an empty block.
        if (asn1Primitive == null) {
            return null;
        }
        Asn1Sequence instance = Asn1Sequence.getInstance(asn1Primitive);
        AuthorityBlock result = new AuthorityBlock();
        TBSRequest request = null;
        Asn1Encodable detail = instance.getObjectAt(0);
        int ignored = TBSRequest.f;
        if (detail instanceof TBSRequest) {
            request = (TBSRequest) detail;
        } else if (detail != null) {
            Asn1Sequence seq = Asn1Sequence.getInstance(detail);
            request = new TBSRequest();
            int i = 0;
            // A version is taken only from a context tag 0 in position 0. Otherwise the default is
            // used and i stays 0, so every later field sits one slot earlier. With a version and a
            // name, requestList is at 2 and extensions at 3.
            if (seq.getObjectAt(0) instanceof Asn1TaggedObject2
                    && ((Asn1TaggedObject2) seq.getObjectAt(0)).tagNo == 0) {
                request.versionSet = true;
                request.version = (Asn1Integer) Asn1Integer.CONTEXT_PARSER.parseContextual((Asn1TaggedObject2) seq.getObjectAt(0), true);
                i = 1;
            } else {
                request.version = Asn1Integer.DEFAULT_VALUE;
            }
            // Any tagged object at this position is read as requestorName.
            if (seq.getObjectAt(i) instanceof Asn1TaggedObject2) {
                request.requestorName = GeneralName.getInstance((Asn1TaggedObject2) seq.getObjectAt(i), true);
                i++;
            }
            request.requestList = (Asn1Sequence) seq.getObjectAt(i);
            // Extensions are read only when exactly one element follows requestList.
            if (seq.size() == i + 2) {
                request.requestExtensions = Extensions.getInstance((Asn1TaggedObject2) seq.getObjectAt(i + 1), true);
            }
        }
        result.header = request;
        // A signature is read only when the outer sequence has exactly two elements.
        if (instance.size() == 2) {
            KeyAgreementParams algorithmParms = null;
            Asn1Sequence asn1Sequence = Asn1Sequence.getInstance((Asn1TaggedObject2) instance.getObjectAt(1), true);
            if (asn1Sequence != null) {
                Asn1Sequence signatureSeq = Asn1Sequence.getInstance(asn1Sequence);
                algorithmParms = new KeyAgreementParams();
                algorithmParms.algorithm = AlgorithmIdentifier.getInstance(signatureSeq.getObjectAt(0));
                algorithmParms.keyData = (Asn1BitString2) signatureSeq.getObjectAt(1);
                // The optional third element is read only when the signature sequence has exactly
                // three elements.
                if (signatureSeq.size() == 3) {
                    algorithmParms.parameters = Asn1Sequence.getInstance((Asn1TaggedObject2) signatureSeq.getObjectAt(2), true);
                }
            }
            result.signature = algorithmParms;
        }
        return result;
    }

    @Override
    public Asn1Primitive toASN1Primitive() {
        ElementVector v = new ElementVector(2);
        v.add(this.header);
        // The signature is wrapped in explicit tag 0, matching the tagged read in parse.
        if (this.signature != null) {
            v.add(new Asn1TaggedObject(true, 0, this.signature));
        }
        DerSet result = new DerSet(v, 0);
        result.cachedLength = -1;
        return result;
    }
}
