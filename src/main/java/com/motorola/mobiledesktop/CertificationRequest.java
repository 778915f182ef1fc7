/*
 * Turns an ASN.1 value into a certification request with three parts (request info, signature
 * algorithm, signature) and encodes it back as a DER sequence. parse builds the request info from
 * the first element of the input sequence. While doing so it checks every attribute and the
 * mandatory fields before it reads the algorithm and signature. toASN1Primitive writes the three
 * fields in the same order that parse reads them.
 */
package com.motorola.mobiledesktop;

import java.util.NoSuchElementException;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class CertificationRequest extends ASN1Object {
    public TbsCertificate3 requestInfo;
    public AlgorithmIdentifier signatureAlgorithm;
    public DERBitString signature;

    /**
     * Returns the argument unchanged when it is already a request, and null for null input.
     * Otherwise it reads elements 0, 1 and 2 of the sequence.
     */
    public static CertificationRequest parse(ASN1Encodable obj) {
        if (obj instanceof CertificationRequest) {
            return (CertificationRequest) obj;
        }
        if (obj != null) {
            ASN1Sequence seq = ASN1Sequence.getInstance(obj);
            CertificationRequest res = new CertificationRequest();
            res.requestInfo = null;
            res.signatureAlgorithm = null;
            res.signature = null;
            ASN1Encodable tmpObj = seq.getObjectAt(0);
            // A request info that was already parsed is reused as is, so none of the attribute or
            // mandatory-field checks below run for it.
            if (tmpObj instanceof TbsCertificate3) {
                res.requestInfo = (TbsCertificate3) tmpObj;
            } else if (tmpObj != null) {
                // Parse the request info sequence: version, subject, key info and optional attributes
                ASN1Sequence infoSeq = ASN1Sequence.getInstance(tmpObj);
                TbsCertificate3 info = new TbsCertificate3();
                // This default of 0 is replaced on the next line. The cast there throws
                // ClassCastException if element 0 is not an ASN1Integer.
                info.version = new ASN1Integer(0);
                info.attributes = null;
                info.version = (ASN1Integer) infoSeq.getObjectAt(0);
                info.subject = X500Name.getInstance(infoSeq.getObjectAt(1));
                info.subjectPKInfo = SubjectPublicKeyInfo.getInstance(infoSeq.getObjectAt(2));
                // Attributes are optional. When present, the fourth element must be a tagged
                // object, and its content is read as a set with implicit tagging (false).
                if (infoSeq.size() > 3) {
                    ASN1TaggedObject tagged = (ASN1TaggedObject) infoSeq.getObjectAt(3);
                    info.attributes = (ASN1Set) ASN1Set.TYPE.getContextInstance(tagged, false);
                }
                ASN1Set attributes = info.attributes;
                if (attributes != null) {
                    int i = 0;
                    while (true) {
                        ASN1Encodable[] elements = attributes.elements;
                        if (i >= elements.length) {
                            break;
                        }
                        if (i >= elements.length) {
                            throw new NoSuchElementException();
                        }
                        int next = i + 1;
                        ASN1Encodable element = elements[i];
                        Asn1Attribute attribute;
                        // Elements that are already Asn1Attribute are reused. A sequence becomes
                        // an attribute with its OID taken from element 0 and its value set from
                        // element 1. Any other type is rejected with its class name.
                        if (element != null && !(element instanceof Asn1Attribute)) {
                            if (!(element instanceof ASN1Sequence)) {
                                String message = "unknown object in factory: ".concat(element.getClass().getName());
                                throw new IllegalArgumentException(message);
                            }
                            ASN1Sequence attrSeq = (ASN1Sequence) element;
                            attribute = new Asn1Attribute();
                            attribute.type = (ASN1ObjectIdentifier) attrSeq.getObjectAt(0);
                            attribute.values = (ASN1Set) attrSeq.getObjectAt(1);
                        } else {
                            attribute = (Asn1Attribute) element;
                        }
                        // Only the challenge password has a value-count rule. It must have exactly
                        // one value, so a set holding two values is rejected.
                        if (attribute.type.equals(PkcsOids.CHALLENGE_PASSWORD) && attribute.values.elements.length != 1) {
                            throw new IllegalArgumentException("challengePassword attribute must have one value");
                        }
                        i = next;
                    }
                }
                // Checked after the attribute loop, so a bad attribute is reported before a
                // missing field.
                if (info.subject == null || info.version == null || info.subjectPKInfo == null) {
                    throw new IllegalArgumentException("Not all mandatory fields set in CertificationRequestInfo generator.");
                }
                res.requestInfo = info;
            }
            // The signature must already be a DERBitString, or the cast throws ClassCastException.
            res.signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
            res.signature = (DERBitString) seq.getObjectAt(2);
            return res;
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.ASN1Object
    public final ASN1Primitive toASN1Primitive() {
        // The order matches the indices read by parse, so a parsed request re-encodes with the
        // same layout.
        ASN1EncodableVector encodableVector = new ASN1EncodableVector(3);
        encodableVector.add(this.requestInfo);
        encodableVector.add(this.signatureAlgorithm);
        encodableVector.add(this.signature);
        DERSequence result = new DERSequence(encodableVector);
        return result;
    }
}
