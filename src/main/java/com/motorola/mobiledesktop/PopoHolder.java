/*
 * Decodes and encodes an ASN.1 sequence made of a header, an optional tagged proof choice and an
 * optional trailing sequence. fromObject reads the first element as a SignedDataHeader. Each later
 * tagged element becomes primaryField, and any other element becomes extraField. The outer tag
 * picks the decoding: 0 gives NULL, 1 gives SigningKeyProof, and 2 or 3 give a PrivKeyProof with
 * its own five-way inner choice. toASN1Primitive writes the header, then whichever optional fields
 * are set.
 */
package com.motorola.mobiledesktop;

import java.util.Enumeration;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERNull;

public final class PopoHolder extends ASN1Object {
    /**
     * Always read from the first element and always written first.
     */
    public SignedDataHeader version;
    /**
     * Optional; when null it is left out of the encoding.
     */
    public TaggedItem primaryField;
    /**
     * Optional trailing sequence, also left out when null.
     */
    public ASN1Sequence extraField;

    /**
     * Returns an existing instance unchanged and null for null; any other input must be a
     * sequence.
     */
    public static PopoHolder fromObject(Object obj) {
        TaggedItem taggedItem;
        if (obj instanceof PopoHolder) {
            return (PopoHolder) obj;
        }
        if (obj != null) {
            ASN1Sequence asn1Sequence = ASN1Sequence.getInstance(obj);
            PopoHolder popoHolder = new PopoHolder();
            Enumeration objects = asn1Sequence.getObjects();
            // The first element is always read as the header, whatever its form.
            popoHolder.version = SignedDataHeader.getInstance(objects.nextElement());
            while (objects.hasMoreElements()) {
                Object objNextElement = objects.nextElement();
                // A tagged element, or an already built TaggedItem, becomes primaryField, and
                // every other element is read as a sequence into extraField. A later element of
                // either kind replaces an earlier one.
                if ((objNextElement instanceof ASN1TaggedObject) || (objNextElement instanceof TaggedItem)) {
                    if (objNextElement == null || (objNextElement instanceof TaggedItem)) {
                        taggedItem = (TaggedItem) objNextElement;
                    } else {
                        if (!(objNextElement instanceof ASN1TaggedObject)) {
                            throw new IllegalArgumentException(LogFormatter2.describe(objNextElement, "Invalid object: "));
                        }
                        ASN1TaggedObject taggedObject = (ASN1TaggedObject) objNextElement;
                        // The tag number is kept on the item next to its decoded value.
                        taggedItem = new TaggedItem(0);
                        int tagNo = taggedObject.getTagNo();
                        taggedItem.tag = tagNo;
                        // The tag number selects how the tagged content is decoded.
                        if (tagNo == 0) {
                            // Tag 0 has no content to decode; its value is the NULL singleton.
                            taggedItem.value = DERNull.INSTANCE;
                        } else {
                            Asn1Type sequenceType = ASN1Sequence.TYPE;
                            if (tagNo == 1) {
                                // Tag 1 is read as an implicitly tagged sequence.
                                taggedItem.value = SigningKeyProof.getInstance((ASN1Sequence) sequenceType.fromTagged(taggedObject, false));
                            } else {
                                // Tags above 3 are rejected, with the tag number in the message.
                                if (tagNo != 2 && tagNo != 3) {
                                    throw new IllegalArgumentException(NumberMessage.format(tagNo, "unknown tag: "));
                                }
                                // Tags 2 and 3 decode the same way: their content is another
                                // tagged object, whose own tag picks the PrivKeyProof variant.
                                ASN1TaggedObject explicitObject = ASN1TaggedObject.getInstance(taggedObject);
                                PrivKeyProof privKeyProof;
                                if (explicitObject != null) {
                                    ASN1TaggedObject innerObject = ASN1TaggedObject.asTagged(explicitObject);
                                    privKeyProof = new PrivKeyProof();
                                    int innerTag = innerObject.getTagNo();
                                    privKeyProof.tag = innerTag;
                                    ASN1Object content;
                                    // Inner tags 0 and 2 decode as TaggedContent, 3 as MacValue
                                    // and 4 as EncryptedKeyData, all implicitly tagged; any other
                                    // inner tag throws.
                                    if (innerTag == 0) {
                                        content = TaggedContent.getInstance(innerObject, false);
                                    } else if (innerTag == 1) {
                                        Asn1Type integerType = ASN1Integer.PARSER;
                                        Asn1Checks.checkContextTag(innerObject);
                                        ASN1Primitive primitive = innerObject.getBase(false, integerType);
                                        integerType.checkType(primitive);
                                        // The integer must be 0 or 1, which map to
                                        // MessageKind.ZERO or ONE; for example, 2 throws "unknown
                                        // value: " with the number.
                                        int kindValue = ((ASN1Integer) primitive).getIntValue();
                                        if (kindValue == 0) {
                                            content = MessageKind.ZERO;
                                        } else {
                                            if (kindValue != 1) {
                                                MessageKind ignoredKind = MessageKind.ZERO;
                                                throw new IllegalArgumentException(NumberMessage.format(kindValue, "unknown value: "));
                                            }
                                            content = MessageKind.ONE;
                                        }
                                    } else if (innerTag == 2) {
                                        content = TaggedContent.getInstance(innerObject, false);
                                    } else if (innerTag == 3) {
                                        content = MacValue.getInstance((ASN1Sequence) sequenceType.fromTagged(innerObject, false));
                                    } else if (innerTag == 4) {
                                        content = EncryptedKeyData.getInstance((ASN1Sequence) sequenceType.fromTagged(innerObject, false));
                                    } else {
                                        throw new IllegalArgumentException("unknown tag in POPOPrivKey");
                                    }
                                    privKeyProof.value = content;
                                } else {
                                    // A null result from getInstance leaves the item's value null.
                                    privKeyProof = null;
                                }
                                taggedItem.value = privKeyProof;
                            }
                        }
                    }
                    popoHolder.primaryField = taggedItem;
                } else {
                    popoHolder.extraField = ASN1Sequence.getInstance(objNextElement);
                }
            }
            return popoHolder;
        }
        return null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // Elements go out as version, primaryField, extraField, the order fromObject expects, so
        // the result decodes back to the same fields.
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector(3);
        aSN1EncodableVector.add(this.version);
        TaggedItem taggedItem = this.primaryField;
        if (taggedItem != null) {
            aSN1EncodableVector.add(taggedItem);
        }
        ASN1Sequence asn1Sequence = this.extraField;
        if (asn1Sequence != null) {
            aSN1EncodableVector.add(asn1Sequence);
        }
        DERSequence derSet = new DERSequence(aSN1EncodableVector);
        return derSet;
    }
}
