/*
 * Encodes two byte arrays as a DER SEQUENCE of two OCTET STRINGs, firstBytes first and secondBytes
 * second. Each call to toASN1Primitive builds the encoding afresh from the two public fields, so
 * changing a field later changes every encoding made after that.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public final class ByteArrayPairSequence extends ASN1Object {

    public byte[] firstBytes;
    public byte[] secondBytes;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        DEROctetString firstOctetString = new DEROctetString(this.firstBytes);
        DEROctetString secondOctetString = new DEROctetString(this.secondBytes);

        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(firstOctetString);
        v.add(secondOctetString);

        DERSequence sequence = new DERSequence(v);
        return sequence;
    }
}
