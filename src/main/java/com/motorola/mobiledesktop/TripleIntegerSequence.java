package com.motorola.mobiledesktop;

public final class TripleIntegerSequence
    extends Asn1Object
{
    public final CertificateStructure firstValue;
    public final CertificateStructure secondValue;
    public final CertificateStructure thirdValue;

    /**
     * The sequence needs at least three elements, or getObjectAt fails. Anything after the third
     * element is ignored.
     */
    public TripleIntegerSequence(Asn1Sequence sequence)
    {
        firstValue = CertificateStructure.getInstance(sequence.getObjectAt(0));
        secondValue = CertificateStructure.getInstance(sequence.getObjectAt(1));
        thirdValue = CertificateStructure.getInstance(sequence.getObjectAt(2));
    }

    @Override
    public final Asn1Primitive toASN1Primitive()
    {
        // The three values are written back in field order, but as a DerSet rather than the
        // sequence they were read from.
        ElementVector v = new ElementVector(3);
        v.add(firstValue);
        v.add(secondValue);
        v.add(thirdValue);
        DerSet set = new DerSet(v, 0);
        set.bodyLength = -1;
        return set;
    }
}
