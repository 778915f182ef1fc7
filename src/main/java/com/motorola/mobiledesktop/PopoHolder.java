package com.motorola.mobiledesktop;

import java.util.Enumeration;

/**
 * A version, an optional tagged proof and an optional extra sequence, read from and written to the
 * same element order.
 */
public final class PopoHolder extends Asn1Object {
    public SignedDataHeader version;
    public TaggedItem primaryField;
    public Asn1Sequence extraField;

    /**
     * Returns the argument itself if it is already a PopoHolder and null for null. Anything else
     * is parsed as a sequence.
     */
    public static PopoHolder fromObject(Object obj) {
        TaggedItem taggedItem;
        if (obj instanceof PopoHolder) {
            return (PopoHolder) obj;
        }
        if (obj != null) {
            Asn1Sequence asn1Sequence = Asn1Sequence.getInstance(obj);
            PopoHolder popoHolder = new PopoHolder();
            Enumeration objects = asn1Sequence.getObjects();
            // The first element is always the version, so an empty sequence fails here.
            popoHolder.version = SignedDataHeader.getInstance(objects.nextElement());
            // A tagged element becomes primaryField and anything else becomes extraField. A
            // repeated kind replaces the earlier value.
            while (objects.hasMoreElements()) {
                Object objNextElement = objects.nextElement();
                if ((objNextElement instanceof Asn1TaggedObject2) || (objNextElement instanceof TaggedItem)) {
                    if (objNextElement == null || (objNextElement instanceof TaggedItem)) {
                        taggedItem = (TaggedItem) objNextElement;
                    } else {
                        if (!(objNextElement instanceof Asn1TaggedObject2)) {
                            throw new IllegalArgumentException(LogFormatter2.describe(objNextElement, "Invalid object: "));
                        }
                        Asn1TaggedObject2 taggedObject = (Asn1TaggedObject2) objNextElement;
                        taggedItem = new TaggedItem(0);
                        int tagNo = taggedObject.tagNo;
                        taggedItem.tag = tagNo;
                        // The tag number selects how the tagged content is decoded.
                        if (tagNo == 0) {
                            // Tag 0 carries no content.
                            taggedItem.value = Asn1Null.INSTANCE;
                        } else {
                            Asn1Type sequenceType = Asn1Sequence.TYPE;
                            if (tagNo == 1) {
                                taggedItem.value = SigningKeyProof.getInstance((Asn1Sequence) sequenceType.fromTagged(taggedObject, false));
                            } else {
                                // Tags 2 and 3 are decoded the same way. Any tag outside 0 to 3 is
                                // rejected.
                                if (tagNo != 2 && tagNo != 3) {
                                    throw new IllegalArgumentException(NumberMessage.format(tagNo, "unknown tag: "));
                                }
                                Asn1TaggedObject2 explicitObject = Asn1TaggedObject2.fromTaggedObject(taggedObject);
                                PrivKeyProof privKeyProof;
                                // When there is no explicit inner object, the value stays null.
                                if (explicitObject != null) {
                                    Asn1TaggedObject2 innerObject = Asn1TaggedObject2.asTagged(explicitObject);
                                    privKeyProof = new PrivKeyProof();
                                    int innerTag = innerObject.tagNo;
                                    privKeyProof.tag = innerTag;
                                    Asn1Object content;
                                    // The inner tag picks the content type. Tags 0 and 2 decode
                                    // alike, and anything above 4 is rejected.
                                    if (innerTag == 0) {
                                        content = TaggedContent.getInstance(innerObject, false);
                                    } else if (innerTag == 1) {
                                        Asn1Type integerType = Asn1Integer.PARSER;
                                        Asn1Checks.checkContextTag(innerObject);
                                        Asn1Primitive primitive = innerObject.getBase(false, integerType);
                                        integerType.checkType(primitive);
                                        int kindValue = ((Asn1Integer) primitive).getIntValue();
                                        // Inner tag 1 holds an integer that must be 0 or 1.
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
                                        content = MacValue.getInstance((Asn1Sequence) sequenceType.fromTagged(innerObject, false));
                                    } else if (innerTag == 4) {
                                        content = EncryptedKeyData.getInstance((Asn1Sequence) sequenceType.fromTagged(innerObject, false));
                                    } else {
                                        throw new IllegalArgumentException("unknown tag in POPOPrivKey");
                                    }
                                    privKeyProof.value = content;
                                } else {
                                    privKeyProof = null;
                                }
                                taggedItem.value = privKeyProof;
                            }
                        }
                    }
                    popoHolder.primaryField = taggedItem;
                } else {
                    popoHolder.extraField = Asn1Sequence.getInstance(objNextElement);
                }
            }
            return popoHolder;
        }
        return null;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // The version is always written. The other two fields are added only when set, in the
        // order parsing expects.
        EncodableVector aSN1EncodableVector = new EncodableVector(3);
        aSN1EncodableVector.add(this.version);
        TaggedItem taggedItem = this.primaryField;
        if (taggedItem != null) {
            aSN1EncodableVector.add(taggedItem);
        }
        Asn1Sequence asn1Sequence = this.extraField;
        if (asn1Sequence != null) {
            aSN1EncodableVector.add(asn1Sequence);
        }
        DerSet derSet = new DerSet(aSN1EncodableVector, 0);
        derSet.contentsLength = -1;
        return derSet;
    }
}
