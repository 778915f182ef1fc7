/*
 * Converts between an ASN.1 sequence and a record with up to five members, in both directions.
 * getInstance reads version at index 0, a tagged choice at index 1 and an enumerated subject at
 * index 2. It then reads up to two trailing elements that may be absent. toASN1Primitive writes
 * the members back in that order, wrapping the two optional members in explicit tags 0 and 1. The
 * reader tells the optional trailing elements apart by count and tag, so both methods must keep
 * this layout.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class ExtendedRecord extends ASN1Object {
    public Extensions extensions;
    public AlgorithmSequence3 version;
    public Asn1Enumerated subject;
    public Asn1Enumerated optionalPart;
    public TaggedChoice issuer;

    /**
     * An existing ExtendedRecord is returned as is and null gives null. Anything else must convert
     * to an ASN1Sequence, or ASN1Sequence.getInstance throws before any field is set.
     */
    public static ExtendedRecord getInstance(ASN1Encodable obj) {
        if (obj instanceof ExtendedRecord) {
            return (ExtendedRecord) obj;
        }
        if (obj != null) {
            ASN1Sequence seq = ASN1Sequence.getInstance(obj);
            ExtendedRecord record = new ExtendedRecord();
            record.version = AlgorithmSequence3.fromObject(seq.getObjectAt(0));
            ASN1Encodable f = seq.getObjectAt(1);
            TaggedChoice choice;
            // A decoded TaggedChoice is reused unchanged. A raw tagged object is decoded by tag
            // number: 0 and 2 read an implicitly tagged PrimitiveValue, 1 reads an implicitly
            // tagged sequence as a NameSequence, and any other number throws. Both 0 and 2 produce
            // the same value type, so only choice.tag keeps them apart.
            if (f != null && !(f instanceof TaggedChoice)) {
                if (!(f instanceof ASN1TaggedObject)) {
                    throw new IllegalArgumentException("unknown object in factory: ".concat(f.getClass().getName()));
                }
                ASN1TaggedObject taggedChoice = (ASN1TaggedObject) f;
                choice = new TaggedChoice();
                UniversalType primitiveType = PrimitiveValue.TYPE;
                int tagNo = taggedChoice.getTagNo();
                ASN1Primitive primitive;
                ASN1Object value;
                if (tagNo != 0) {
                    if (tagNo == 1) {
                        value = NameSequence.fromSequence((ASN1Sequence) ASN1Sequence.TYPE.fromTagged(taggedChoice, false));
                    } else {
                        if (tagNo != 2) {
                            throw new IllegalArgumentException("Unknown tag encountered: " + Asn1Utils.getTagText(taggedChoice.tagClass, tagNo));
                        }
                        // For tags 0 and 2, checkContextTag runs on the tagged object before its
                        // base object is read.
                        Asn1Utils.checkContextTag(taggedChoice);
                        primitive = taggedChoice.getBaseObject(false, primitiveType);
                        primitiveType.checkType(primitive);
                        value = (PrimitiveValue) primitive;
                    }
                } else {
                    Asn1Utils.checkContextTag(taggedChoice);
                    primitive = taggedChoice.getBaseObject(false, primitiveType);
                    primitiveType.checkType(primitive);
                    value = (PrimitiveValue) primitive;
                }
                choice.value = value;
                choice.tag = tagNo;
            } else {
                choice = (TaggedChoice) f;
            }
            record.issuer = choice;
            record.subject = Asn1Enumerated.getInstance(seq.getObjectAt(2));
            int size = seq.size();
            UniversalType enumeratedType = Asn1Enumerated.TYPE;
            ASN1TaggedObject f2;
            // With five elements, index 3 is read as the explicitly tagged enumerated without
            // checking its tag number, and index 4 is always taken as extensions. With exactly
            // four, index 3 is the enumerated only when its tag is 0; any other tag sends it to
            // extensions. For example, a four-element sequence whose last element has tag 1 fills
            // extensions and leaves optionalPart null. Three or fewer elements return after
            // subject.
            if (size > 4) {
                record.optionalPart = (Asn1Enumerated) enumeratedType.fromTagged((ASN1TaggedObject) seq.getObjectAt(3), true);
                f2 = (ASN1TaggedObject) seq.getObjectAt(4);
            } else {
                if (seq.size() <= 3) {
                    return record;
                }
                f2 = (ASN1TaggedObject) seq.getObjectAt(3);
                if (f2.getTagNo() == 0) {
                    Asn1Utils.checkContextTag(f2);
                    ASN1Primitive base = f2.getBaseObject(true, enumeratedType);
                    enumeratedType.checkType(base);
                    record.optionalPart = (Asn1Enumerated) base;
                    return record;
                }
            }
            // Extensions are read with explicit tagging; the tag number of f2 is not checked on
            // this path.
            record.extensions = Extensions.getInstance(f2, true);
            return record;
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final ASN1Primitive toASN1Primitive() {
        // Optional members are left out when null. A record with extensions but no optionalPart
        // therefore encodes four elements, and the last has tag 1, which getInstance routes back
        // to extensions.
        ASN1EncodableVector elementVector = new ASN1EncodableVector(5);
        elementVector.add(this.version);
        elementVector.add(this.issuer);
        elementVector.add(this.subject);
        if (this.optionalPart != null) {
            elementVector.add(new DERTaggedObject(true, 0, this.optionalPart));
        }
        if (this.extensions != null) {
            elementVector.add(new DERTaggedObject(true, 1, this.extensions));
        }
        DERSequence derSet = new DERSequence(elementVector);
        return derSet;
    }
}
