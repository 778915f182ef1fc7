package com.motorola.mobiledesktop;

public final class ByteArrayAsn1Object extends Asn1Object {
    public byte[] bytes;

    public ByteArrayAsn1Object(byte[] bArr) {
        this.bytes = bArr;
    }

    /**
     * Encodes as a DerSet holding one element built from bytes. bytes is null after the
     * no-argument constructor.
     */
    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector v = new ElementVector();
        v.add(new v62(this.bytes, 0));
        DerSet set = new DerSet(v, 0);
        set.cachedLength = -1;
        return set;
    }

    public ByteArrayAsn1Object() {
    }
}
