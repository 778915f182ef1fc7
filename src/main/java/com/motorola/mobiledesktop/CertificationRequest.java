package com.motorola.mobiledesktop;

import java.util.NoSuchElementException;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public final class CertificationRequest extends ASN1Object {
    public TbsCertificate3 requestInfo;
    public AlgorithmIdentifier signatureAlgorithm;
    public Asn1Value signature;

    /**
     * Returns an already parsed request unchanged and returns null for null. Anything else must be
     * a sequence of request info, signature algorithm and signature.
     */
    public static CertificationRequest parse(Asn1Encodable3 obj) {
        if (obj instanceof CertificationRequest) {
            return (CertificationRequest) obj;
        }
        if (obj != null) {
            Asn1Sequence seq = Asn1Sequence.getInstance(obj);
            CertificationRequest res = new CertificationRequest();
            res.requestInfo = null;
            res.signatureAlgorithm = null;
            res.signature = null;
            // The request info may already be parsed. A null element leaves requestInfo null.
            Asn1Encodable3 tmpObj = seq.getObjectAt(0);
            if (tmpObj instanceof TbsCertificate3) {
                res.requestInfo = (TbsCertificate3) tmpObj;
            } else if (tmpObj != null) {
                // Parse the request info sequence: version, subject, key info and optional attributes
                Asn1Sequence infoSeq = Asn1Sequence.getInstance(tmpObj);
                TbsCertificate3 info = new TbsCertificate3();
                info.version = Asn1Integer.ZERO;
                info.attributes = null;
                info.version = (Asn1Integer) infoSeq.getObjectAt(0);
                info.subject = X500Name.getInstance(infoSeq.getObjectAt(1));
                info.subjectPKInfo = SubjectPublicKeyInfo.getInstance(infoSeq.getObjectAt(2));
                // A fourth element is optional, but if present it must be a tagged object holding
                // the attribute set. Otherwise the cast throws.
                if (infoSeq.size() > 3) {
                    Asn1TaggedObject tagged = (Asn1TaggedObject) infoSeq.getObjectAt(3);
                    info.attributes = (Asn1Set) Asn1Set.TYPE.getContextInstance(tagged, false);
                }
                Asn1Set attributes = info.attributes;
                if (attributes != null) {
                    int i = 0;
                    while (true) {
                        Asn1Encodable3[] elements = attributes.elements;
                        if (i >= elements.length) {
                            break;
                        }
                        if (i >= elements.length) {
                            throw new NoSuchElementException();
                        }
                        int next = i + 1;
                        Asn1Encodable3 element = elements[i];
                        Asn1Attribute attribute;
                        // Each attribute may be already parsed or a raw sequence of type and value
                        // set. Any other object is rejected.
                        if (element != null && !(element instanceof Asn1Attribute)) {
                            if (!(element instanceof Asn1Sequence)) {
                                String message = "unknown object in factory: ".concat(element.getClass().getName());
                                throw new IllegalArgumentException(message);
                            }
                            Asn1Sequence attrSeq = (Asn1Sequence) element;
                            attribute = new Asn1Attribute();
                            attribute.type = (Asn1ObjectIdentifier) attrSeq.getObjectAt(0);
                            attribute.values = (Asn1Set) attrSeq.getObjectAt(1);
                        } else {
                            attribute = (Asn1Attribute) element;
                        }
                        // Only challengePassword is checked here, and it must carry exactly one
                        // value.
                        if (attribute.type.equals(PkcsOids.CHALLENGE_PASSWORD) && attribute.values.elements.length != 1) {
                            throw new IllegalArgumentException("challengePassword attribute must have one value");
                        }
                        i = next;
                    }
                }
                // Mandatory fields are checked after the attribute scan, so an attribute error is
                // reported first.
                if (info.subject == null || info.version == null || info.subjectPKInfo == null) {
                    throw new IllegalArgumentException("Not all mandatory fields set in CertificationRequestInfo generator.");
                }
                res.requestInfo = info;
            }
            // Elements 1 and 2 are always read. A non-Asn1Value at index 2 throws
            // ClassCastException.
            res.signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
            res.signature = (Asn1Value) seq.getObjectAt(2);
            return res;
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.ASN1Object
    public final Asn1Primitive toASN1Primitive() {
        ElementVector encodableVector = new ElementVector(3);
        encodableVector.add(this.requestInfo);
        encodableVector.add(this.signatureAlgorithm);
        encodableVector.add(this.signature);
        DerSet result = new DerSet(encodableVector, 0);
        result.contentsLength = -1;
        return result;
    }
}
