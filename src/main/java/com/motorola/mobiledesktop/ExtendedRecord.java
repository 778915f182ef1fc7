package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.Extensions;

/**
 * Record read from a sequence: three required fields, then an optional part tagged 0 and
 * extensions tagged 1.
 */
public final class ExtendedRecord extends Asn1Object {
    public Extensions extensions;
    public AlgorithmSequence3 version;
    public Asn1Enumerated subject;
    public Asn1Enumerated optionalPart;
    public TaggedChoice issuer;

    /**
     * Null returns null and an existing record is returned unchanged. Anything else must parse as
     * a sequence.
     */
    public static ExtendedRecord getInstance(Asn1Encodable3 obj) {
        if (obj instanceof ExtendedRecord) {
            return (ExtendedRecord) obj;
        }
        if (obj != null) {
            Asn1Sequence seq = Asn1Sequence.getInstance(obj);
            ExtendedRecord record = new ExtendedRecord();
            record.version = AlgorithmSequence3.fromObject(seq.getObjectAt(0));
            Asn1Encodable3 f = seq.getObjectAt(1);
            TaggedChoice choice;
            // The second element is used as is if already a TaggedChoice. Otherwise it must be a
            // tagged object: tags 0 and 2 hold an implicitly tagged primitive, tag 1 a name
            // sequence, and any other tag throws.
            if (f != null && !(f instanceof TaggedChoice)) {
                if (!(f instanceof Asn1TaggedObject2)) {
                    throw new IllegalArgumentException("unknown object in factory: ".concat(f.getClass().getName()));
                }
                Asn1TaggedObject2 taggedChoice = (Asn1TaggedObject2) f;
                choice = new TaggedChoice();
                UniversalType primitiveType = PrimitiveValue.TYPE;
                int tagNo = taggedChoice.tagNo;
                Asn1Primitive primitive;
                Asn1Object value;
                if (tagNo != 0) {
                    if (tagNo == 1) {
                        value = NameSequence.fromSequence((Asn1Sequence) Asn1Sequence.TYPE.fromTagged(taggedChoice, false));
                    } else {
                        if (tagNo != 2) {
                            throw new IllegalArgumentException("Unknown tag encountered: " + Asn1Utils.getTagText(taggedChoice.tagClass, tagNo));
                        }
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
            Asn1TaggedObject2 f2;
            // Five or more elements: element 3 is the optional part and element 4 the extensions,
            // with their tags unchecked, and later elements are ignored. Four: element 3 is the
            // optional part if tagged 0, else the extensions. Three: both stay null.
            if (size > 4) {
                record.optionalPart = (Asn1Enumerated) enumeratedType.fromTagged((Asn1TaggedObject2) seq.getObjectAt(3), true);
                f2 = (Asn1TaggedObject2) seq.getObjectAt(4);
            } else {
                if (seq.size() <= 3) {
                    return record;
                }
                f2 = (Asn1TaggedObject2) seq.getObjectAt(3);
                if (f2.tagNo == 0) {
                    Asn1Utils.checkContextTag(f2);
                    Asn1Primitive base = f2.getBaseObject(true, enumeratedType);
                    enumeratedType.checkType(base);
                    record.optionalPart = (Asn1Enumerated) base;
                    return record;
                }
            }
            record.extensions = Extensions.getInstance(f2, true);
            return record;
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final Asn1Primitive toASN1Primitive() {
        // Capacity 5 fits the three required fields plus both optional ones.
        ElementVector elementVector = new ElementVector(5);
        elementVector.add(this.version);
        elementVector.add(this.issuer);
        elementVector.add(this.subject);
        // Optional fields are written only when set, explicitly tagged 0 and 1, matching how
        // getInstance reads them back.
        if (this.optionalPart != null) {
            elementVector.add(new Asn1TaggedObject(true, 0, this.optionalPart));
        }
        if (this.extensions != null) {
            elementVector.add(new Asn1TaggedObject(true, 1, this.extensions));
        }
        DerSet derSet = new DerSet(elementVector, 0);
        derSet.encodedLength = -1;
        return derSet;
    }
}
