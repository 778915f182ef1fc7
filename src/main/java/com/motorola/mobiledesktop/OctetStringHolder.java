package com.motorola.mobiledesktop;

public final class OctetStringHolder extends Asn1Object {
    public byte[] octets;

    public OctetStringHolder(byte[] octets) {
        this.octets = octets;
    }

    /**
     * Returns the argument itself if it already is an OctetStringHolder and null for null.
     * Otherwise it reads element 0 of the sequence and keeps a clone of its octets.
     */
    public static OctetStringHolder getInstance(Asn1Encodable3 obj) {
        if (obj instanceof OctetStringHolder) {
            return (OctetStringHolder) obj;
        }
        if (obj != null) {
            Asn1Sequence sequence = Asn1Sequence.getInstance(obj);
            OctetStringHolder octetStringHolder = new OctetStringHolder();
            octetStringHolder.octets = org.bouncycastle.util.Arrays.clone(Asn1Attributes.getInstance(sequence.getObjectAt(0)).octets);
            return octetStringHolder;
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final ASN1Primitive toASN1Primitive() {
        Asn1EncodingVector asn1EncodingVector = new Asn1EncodingVector();
        asn1EncodingVector.add(new DEROctetString(this.octets, 0));
        DerSet derSet = new DerSet(asn1EncodingVector, 0);
        derSet.cachedLength = -1;
        return derSet;
    }

    public OctetStringHolder() {
    }
}
