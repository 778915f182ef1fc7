package com.motorola.mobiledesktop;

public final class SignedDataHeader extends Asn1Object {

    public SignedDataHeader() {
    }

    public Asn1Real version;
    public TbsCertificate2 digestAlgorithm;
    public Asn1Wrapper2 attributes;

    /**
     * An existing instance is returned as is, and null gives null. Otherwise a sequence is read as
     * version, digest algorithm and optional attributes.
     */
    public static SignedDataHeader getInstance(Object obj) {
        SignedDataHeader sdh = null;

        if (obj instanceof SignedDataHeader) {
            sdh = (SignedDataHeader) obj;
            return sdh;
        }

        if (obj != null) {
            Asn1Sequence seq = Asn1Sequence.getInstance(obj);

            sdh = new SignedDataHeader();

            Asn1Real v = Asn1Real.getInstance(seq.getObjectAt(0));
            // The version is rewrapped in a new Asn1Real built from its value.
            Asn1Real v1 = new Asn1Real(v.getValue());

            sdh.version = v1;
            sdh.digestAlgorithm = TbsCertificate2.parse(seq.getObjectAt(1));

            // A two-element sequence leaves attributes null.
            if (seq.size() > 2) {

                Asn1Encodable3 o1 = seq.getObjectAt(2);

                Asn1Wrapper2 attribs = null;

                if (o1 instanceof Asn1Wrapper2) {
                    attribs = (Asn1Wrapper2) o1;

                } else if (o1 != null) {
                    Asn1Sequence seq1 = Asn1Sequence.getInstance(o1);
                    attribs = new Asn1Wrapper2();
                    attribs.node = seq1;
                }
                sdh.attributes = attribs;

            }
        }

        return sdh;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        Asn1EncodingVector vec = new Asn1EncodingVector(3);
        vec.add(version);
        vec.add(digestAlgorithm);
        // Attributes are written only when present, so a two-element input encodes back to two
        // elements.
        if (attributes!=null) {
            vec.add(attributes);
        }
        Asn1TaggedContainer dr = new Asn1TaggedContainer(vec, 0);

        dr.cachedLength = -1;

        return dr;
    }
}
