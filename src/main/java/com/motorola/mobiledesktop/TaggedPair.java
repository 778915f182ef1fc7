package com.motorola.mobiledesktop;

public final class TaggedPair extends Asn1Object {
    public Asn1Utf8String tag;
    public Asn1Object value;

    /**
     * Returns obj unchanged if it is already a TaggedPair and null for null. Otherwise it reads a
     * sequence whose element 0 is the UTF8 tag and element 1 a tagged object.
     */
    public static TaggedPair getInstance(Asn1Encodable3 obj) {
        if (obj instanceof TaggedPair) {
            return (TaggedPair) obj;
        }
        if (obj != null) {
            Asn1Sequence instance = Asn1Sequence.getInstance(obj);
            TaggedPair pair = new TaggedPair();
            pair.tag = Asn1Utf8String.getInstance(instance.getObjectAt(0));
            pair.value = Asn1TaggedObject2.getInstance(instance.getObjectAt(1)).getObject();
            return pair;
        }
        return null;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // The value is written back wrapped in tag 0, matching element 1 read by getInstance.
        DerSet set = new DerSet(this.tag, new Asn1TaggedObject(true, 0, this.value), 0);
        set.cachedLength = -1;
        return set;
    }
}
