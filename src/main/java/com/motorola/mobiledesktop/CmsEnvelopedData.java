/*
 * Models a CMS enveloped-data structure as an ASN.1 object: fromAsn1Object parses a sequence into
 * its five fields and toASN1Primitive writes them back in the same order. The sequence holds the
 * version, an optional context-tagged originator info, the recipient infos set, the encrypted
 * content info and optional context-tagged unprotected attributes. The optional originator shifts
 * every later position, so parsing keeps a running index. Writing must emit the fields in exactly
 * this order, with tags 0 and 1, for a round trip to line up.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class CmsEnvelopedData extends ASN1Object {
    public ASN1Integer version;
    /**
     * Null when the second element of the parsed sequence is not tagged, or when its tagged
     * content yields no sequence.
     */
    public OriginatorInfo originatorInfo;
    public ASN1Set recipientInfos;
    public EncryptedContentInfo encryptedContentInfo;
    /**
     * Null unless the sequence has an element after the encrypted content info.
     */
    public ASN1Set unprotectedAttrs;

    /**
     * Returns an existing instance unchanged and returns null for null input; anything else is
     * read as a sequence and throws when its shape is wrong.
     */
    public static CmsEnvelopedData fromAsn1Object(ASN1Encodable obj) {
        if (obj instanceof CmsEnvelopedData) {
            return ((CmsEnvelopedData) obj);
        } else {
            if (obj != null) {
                ASN1Sequence seq = ASN1Sequence.getInstance(obj);
                CmsEnvelopedData result = new CmsEnvelopedData();
                result.version = (ASN1Integer) seq.getObjectAt(0);
                ASN1Encodable element = seq.getObjectAt(1);
                Asn1UniversalKind setType = ASN1Set.TYPE;
                int index;
                // A tagged second element can only be the originator info, so the recipients and
                // the content each move one slot later.
                if (element instanceof Asn1TaggedBase) {
                    ASN1Sequence tagged = ASN1Sequence.fromTagged((Asn1TaggedBase) element, false);
                    OriginatorInfo info;
                    if (tagged != null) {
                        ASN1Sequence infoSeq = ASN1Sequence.getInstance(tagged);
                        info = new OriginatorInfo();
                        // An empty originator info leaves both certificates and crls null. A
                        // single element is placed by its tag number: 0 becomes certificates, 1
                        // becomes crls and any other tag is rejected. Two elements are taken as
                        // certificates then crls, and more than two are rejected.
                        int size = infoSeq.size();
                        if (size != 0) {
                            if (size != 1) {
                                if (size != 2) {
                                    throw new IllegalArgumentException("OriginatorInfo too big");
                                }
                                info.certificates = (ASN1Set) setType.fromContext(
                                    (Asn1TaggedBase) infoSeq.getObjectAt(0), false);
                                info.crls = (ASN1Set) setType.fromContext(
                                    (Asn1TaggedBase) infoSeq.getObjectAt(1), false);
                            } else {
                                Asn1TaggedBase first = (Asn1TaggedBase) infoSeq.getObjectAt(0);
                                int tagNumber = first.tagNumber;
                                if (tagNumber == 0) {
                                    SharedUtils.checkTagged(first);
                                    ASN1Primitive base = first.getBaseObject(false, setType);
                                    setType.check(base);
                                    info.certificates = (ASN1Set) base;
                                } else {
                                    if (tagNumber != 1) {
                                        throw new IllegalArgumentException(
                                            "Bad tag in OriginatorInfo: " + first.tagNumber);
                                    }
                                    SharedUtils.checkTagged(first);
                                    ASN1Primitive base = first.getBaseObject(false, setType);
                                    setType.check(base);
                                    info.crls = (ASN1Set) base;
                                }
                            }
                        }
                    } else {
                        info = null;
                    }

                    result.originatorInfo = info;
                    element = seq.getObjectAt(2);
                    // Example: with originator info the recipients sit at 2, the content at 3 and
                    // the attributes at 4; in the else branch they sit at 1, 2 and 3.
                    index = 3;
                } else {
                    index = 2;
                }

                result.recipientInfos = ASN1Set.getInstance(element);
                // next is the only position where unprotected attributes may appear. For example,
                // with no originator and a sequence of size 4, next is 3 and position 3 is read as
                // the attributes.
                int next = index + 1;
                ASN1Encodable contentElement = seq.getObjectAt(index);
                EncryptedContentInfo contentInfo = null;
                // An already built EncryptedContentInfo is kept as is; a null element leaves the
                // field null.
                if (contentElement instanceof EncryptedContentInfo) {
                    contentInfo = (EncryptedContentInfo) contentElement;
                } else if (contentElement != null) {
                    ASN1Sequence contentSeq = ASN1Sequence.getInstance(contentElement);
                    contentInfo = new EncryptedContentInfo();
                    // The content type and algorithm are required. The encrypted octets at
                    // position 2 are optional and are read as implicitly tagged, with the explicit
                    // flag false.
                    if (contentSeq.size() < 2) {
                        throw new IllegalArgumentException("Truncated Sequence Found");
                    }

                    contentInfo.contentType = (ASN1ObjectIdentifier) contentSeq.getObjectAt(0);
                    contentInfo.contentEncryptionAlgorithm = AlgorithmIdentifier.getInstance(contentSeq.getObjectAt(1));
                    if (contentSeq.size() > 2) {
                        contentInfo.encryptedContent = ASN1OctetString.getInstance(
                            (Asn1TaggedBase) contentSeq.getObjectAt(2), false);
                    }
                }

                result.encryptedContentInfo = contentInfo;
                if (seq.size() > next) {
                    result.unprotectedAttrs = (ASN1Set) setType.fromContext(
                        (Asn1TaggedBase) seq.getObjectAt(next), false);
                }

                return result;
            }
        }

        return null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The capacity of 5 matches the most fields this structure can hold.
        ASN1EncodableVector vector = new ASN1EncodableVector(5);

        vector.add(this.version);

        // Optional fields use implicit tagging (explicit flag false) with tags 0 and 1, mirroring
        // the false flag passed when parsing. A null field is left out, so every later field
        // shifts back one position.
        if (this.originatorInfo != null) {
            vector.add(new DERTaggedObject(false, 0, this.originatorInfo));
        }

        vector.add(this.recipientInfos);
        vector.add(this.encryptedContentInfo);

        if (this.unprotectedAttrs != null) {
            vector.add(new DERTaggedObject(false, 1, this.unprotectedAttrs));
        }

        return new DlSequence(vector);
    }
}
