/*
 * Decodes and re-encodes an ASN.1 CHOICE with two alternatives: an implicitly tagged [0] sequence
 * read into CmsEnvelopedData, or a plain sequence of optional context-tagged fields ending in an
 * integer, read into TaggedOptionalSequence. getInstance picks the alternative from the runtime
 * type of its argument and fills one of the two fields. toASN1Primitive writes back whichever
 * field is set, checking tagged first. Null input yields an instance with both fields null.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;

public final class AlgorithmParamsSequence extends ASN1Object implements ASN1Choice {
    /**
     * Set only for the tagged [0] alternative; getInstance leaves tagged null in that case.
     */
    public CmsEnvelopedData primitive;
    /**
     * Set for the sequence alternative; when non-null it wins over primitive during encoding.
     */
    public TaggedOptionalSequence tagged;

    public static AlgorithmParamsSequence getInstance(ASN1Encodable obj) {
        TaggedOptionalSequence taggedOptionalSequenceV;
        if (obj instanceof AlgorithmParamsSequence) {
            return (AlgorithmParamsSequence) obj;
        }
        if (obj instanceof ASN1TaggedObject) {
            // With explicit set to false, the tag's content is read as the SEQUENCE itself,
            // because an implicit tag replaces the sequence's own tag.
            CmsEnvelopedData cmsEnvelopedData = CmsEnvelopedData.fromAsn1Object(ASN1Sequence.getInstance((ASN1TaggedObject) obj, false));
            AlgorithmParamsSequence algorithmParamsSequence = new AlgorithmParamsSequence(cmsEnvelopedData);
            return algorithmParamsSequence;
        }
        if (obj instanceof TaggedOptionalSequence) {
            taggedOptionalSequenceV = (TaggedOptionalSequence) obj;
        } else if (obj != null) {
            ASN1Sequence asn1SequenceV = ASN1Sequence.getInstance(obj);
            TaggedOptionalSequence taggedOptionalSequence = new TaggedOptionalSequence();
            int i = 0;
            // Leading context-tagged entries [0]..[4], followed by a plain integer.
            while (asn1SequenceV.getObjectAt(i) instanceof ASN1TaggedObject) {
                ASN1TaggedObject asn1TaggedObject2 = (ASN1TaggedObject) asn1SequenceV.getObjectAt(i);
                // Tags 0, 1 and 3 fill the three algorithm identifiers, 2 the tagged integer and 4
                // the octet string. A repeated tag overwrites the earlier value, and any other
                // number throws. Example: {[1] alg, [4] octets, INTEGER 5} sets secondAlgorithm
                // and attributes, leaves i at 2 and reads value 5.
                int tagNo = asn1TaggedObject2.getTagNo();
                if (tagNo != 0) {
                    if (tagNo != 1) {
                        if (tagNo != 2) {
                            if (tagNo != 3) {
                                if (tagNo != 4) {
                                    throw new IllegalArgumentException("Unknown tag encountered: " + asn1TaggedObject2.getTagNo());
                                }
                                taggedOptionalSequence.attributes = (ASN1OctetString) ASN1OctetString.TYPE.fromTagged(asn1TaggedObject2, false);
                            } else {
                                taggedOptionalSequence.thirdAlgorithm = AlgorithmIdentifier.getInstance(asn1TaggedObject2, false);
                            }
                        } else {
                            taggedOptionalSequence.taggedInteger = ASN1Integer.getInstance(asn1TaggedObject2, false);
                        }
                    } else {
                        taggedOptionalSequence.secondAlgorithm = AlgorithmIdentifier.getInstance(asn1TaggedObject2, false);
                    }
                } else {
                    taggedOptionalSequence.firstAlgorithm = AlgorithmIdentifier.getInstance(asn1TaggedObject2, false);
                }
                i++;
            }
            // The first untagged element must be an INTEGER or this throws; any elements after it
            // are ignored.
            taggedOptionalSequence.value = ASN1Integer.getInstance(asn1SequenceV.getObjectAt(i));
            taggedOptionalSequenceV = taggedOptionalSequence;
        } else {
            taggedOptionalSequenceV = null;
        }
        AlgorithmParamsSequence res = new AlgorithmParamsSequence();
        res.tagged = taggedOptionalSequenceV;
        return res;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        TaggedOptionalSequence taggedOptionalSequence = this.tagged;
        if (taggedOptionalSequence != null) {
            // The sequence alternative is written without an outer tag.
            return taggedOptionalSequence.toASN1Primitive();
        }
        // The implicit [0] mirrors the implicit read in getInstance, so an instance parsed from a
        // tagged object encodes back under the same tag.
        ASN1TaggedObject asn1TaggedObject = new DERTaggedObject(false, 0, this.primitive);
        return asn1TaggedObject;
    }

    public AlgorithmParamsSequence(CmsEnvelopedData cmsEnvelopedData) {
        this.primitive = cmsEnvelopedData;
    }

    /**
     * Leaves both alternatives null; getInstance sets tagged after construction.
     */
    public AlgorithmParamsSequence() {
    }
}
