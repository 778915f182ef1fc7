/*
 * ASN.1 SEQUENCE of an octet string followed by an optional INTEGER whose default is 12.
 * getInstance reads the integer only when present, and toASN1Primitive writes it only when it
 * differs from 12, so values round-trip through DER.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public final class PaddedBitString extends ASN1Object {
    public byte[] octets;
    public int padBits;

    public static PaddedBitString getInstance(Object obj) {
        if (obj instanceof PaddedBitString) {
            return (PaddedBitString) obj;
        }
        if (obj != null) {
            ASN1Sequence sequence = ASN1Sequence.getInstance(obj);
            PaddedBitString paddedBitString = new PaddedBitString();
            paddedBitString.octets = ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets();
            // the second element is optional and defaults to 12
            paddedBitString.padBits = sequence.size() == 2 ? ASN1Integer.getInstance(sequence.getObjectAt(1)).intValueExact() : 12;
            return paddedBitString;
        }
        return null;
    }

    public PaddedBitString() {
    }

    public PaddedBitString(byte[] bytes, int i) {
        // The array is cloned, so later changes to the caller's bytes do not alter the encoding.
        this.octets = Arrays.clone(bytes);
        this.padBits = i;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector asn1EncodingVector = new ASN1EncodableVector(2);
        asn1EncodingVector.add(new DEROctetString(this.octets));
        int i = this.padBits;
        // Leaving out 12 matches getInstance's default. For example, padBits 12 encodes as a
        // one-element sequence that parses back to 12, while padBits 7 adds a second INTEGER 7.
        if (i != 12) {
            asn1EncodingVector.add(new ASN1Integer(i));
        }
        DERSequence derSet = new DERSequence(asn1EncodingVector);
        return derSet;
    }
}
