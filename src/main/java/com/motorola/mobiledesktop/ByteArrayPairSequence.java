package com.motorola.mobiledesktop;

public final class ByteArrayPairSequence extends Asn1Object {

    public byte[] firstBytes;
    public byte[] secondBytes;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        DEROctetString firstOctetString = new DEROctetString(this.firstBytes, 0);
        DEROctetString secondOctetString = new DEROctetString(this.secondBytes, 0);

        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(firstOctetString);
        v.add(secondOctetString);

        DERSequence sequence = new DERSequence(v, 0);
        sequence.bodyLength = -1;
        return sequence;
    }
}
