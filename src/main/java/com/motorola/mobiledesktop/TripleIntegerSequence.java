/*
 * ASN.1 object holding three CertificateStructure values, read by position 0, 1 and 2 from a
 * sequence. It encodes them back in the same order as a DER sequence, so parsing its own encoding
 * restores each value's position.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class TripleIntegerSequence
    extends ASN1Object
{
    public final CertificateStructure firstValue;
    public final CertificateStructure secondValue;
    public final CertificateStructure thirdValue;

    /**
     * The sequence needs at least three elements, and any elements after the third are ignored.
     */
    public TripleIntegerSequence(ASN1Sequence sequence)
    {
        firstValue = CertificateStructure.getInstance(sequence.getObjectAt(0));
        secondValue = CertificateStructure.getInstance(sequence.getObjectAt(1));
        thirdValue = CertificateStructure.getInstance(sequence.getObjectAt(2));
    }

    @Override
    public final ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(3);
        v.add(firstValue);
        v.add(secondValue);
        v.add(thirdValue);
        // DER keeps the order firstValue, secondValue, thirdValue, matching the indexes the
        // constructor reads.
        DERSequence set = new DERSequence(v);
        return set;
    }
}
