/*
 * ASN.1 object that encodes its public fields as a DER SEQUENCE: version as INTEGER, then salt and
 * iv as OCTET STRINGs, then algorithmParams when it is set. The fields are assigned directly, so
 * they must hold their values before toASN1Primitive is called.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.asn1.DEROctetString;

public final class EncryptedKeyInfo extends ASN1Object {
    public ByteArrayPairSequence algorithmParams;
    public byte[] iv;
    public byte[] salt;
    public int version;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector elementVector = new ASN1EncodableVector();
        elementVector.add(new ASN1Integer(this.version));
        byte[] saltBytes = this.salt;
        elementVector.add(new DEROctetString(saltBytes));
        byte[] ivBytes = this.iv;
        elementVector.add(new DEROctetString(ivBytes));
        ByteArrayPairSequence byteArrayPairSequence = this.algorithmParams;
        // Without algorithmParams the sequence has three elements; with it, four.
        if (byteArrayPairSequence != null) {
            // The copy gives the encoding its own arrays, so later writes to the arrays in
            // algorithmParams do not change a sequence already built.
            byte[] firstCopy = Arrays.clone(byteArrayPairSequence.firstBytes);
            byte[] secondCopy = Arrays.clone(byteArrayPairSequence.secondBytes);
            ByteArrayPairSequence paramsCopy = new ByteArrayPairSequence();
            paramsCopy.firstBytes = firstCopy;
            paramsCopy.secondBytes = secondCopy;
            elementVector.add(paramsCopy);
        }
        DERSequence derSet = new DERSequence(elementVector);
        return derSet;
    }
}
