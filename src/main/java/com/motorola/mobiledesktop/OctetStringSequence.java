/*
 * Models an ASN.1 SEQUENCE of two OCTET STRINGs, with an optional third one between them that is
 * implicitly tagged [0]. It is built from two byte arrays or parsed from a decoded sequence.
 * toASN1Primitive writes it back in DER in the same layout, so a parsed value re-encodes with the
 * same number of elements.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.util.Arrays;

public final class OctetStringSequence extends ASN1Object {
    public final byte[] firstPart;
    public final byte[] lastPart;
    /**
     * Null for the two-element form, and toASN1Primitive then leaves out the tagged element.
     */
    public final byte[] optionalPart;

    /**
     * The arrays are copied, so later changes to the caller's arrays do not reach this object.
     */
    public OctetStringSequence(byte[] firstPart, byte[] lastPart) {
        this.firstPart = Arrays.clone(firstPart);
        this.optionalPart = null;
        this.lastPart = Arrays.clone(lastPart);
    }

    public OctetStringSequence(ASN1Sequence sequence) {
        if (sequence.size() == 2) {
            this.firstPart = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets());
            this.lastPart = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
            this.optionalPart = null;
        } else if (sequence.size() == 3) {
            this.firstPart = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets());
            // Index 1 of the three-element form must be a tagged object; reading it with false
            // treats the tag as implicit, matching the encoding below.
            this.optionalPart = Arrays.clone(ASN1OctetString.getInstance(ASN1TaggedObject.getInstance(sequence.getObjectAt(1)), false).getOctets());
            this.lastPart = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(2)).getOctets());
        } else {
            // Any other length, such as 1 or 4, throws IllegalArgumentException.
            throw new IllegalArgumentException(MiscUtils.appendSize(sequence, new StringBuilder("unknown sequence length: ")));
        }
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The element order first, optional, last must match what the parsing constructor expects.
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector(3);
        aSN1EncodableVector.add(new DEROctetString(this.firstPart));
        if (this.optionalPart != null) {
            aSN1EncodableVector.add(new DERTaggedObject(false, 0, new DEROctetString(this.optionalPart)));
        }
        aSN1EncodableVector.add(new DEROctetString(this.lastPart));
        DERSequence derSet = new DERSequence(aSN1EncodableVector);
        return derSet;
    }
}
