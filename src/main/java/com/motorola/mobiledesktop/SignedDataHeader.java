/*
 * Reads and writes an ASN.1 SEQUENCE made of a version INTEGER, a digest algorithm parsed by
 * TbsCertificate2.parse and an optional third element kept as an Asn1Wrapper2. getInstance builds
 * the object from an encoded sequence. toASN1Primitive writes the fields it holds back out as a
 * DER sequence in the same order.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class SignedDataHeader extends ASN1Object {

    public SignedDataHeader() {
    }

    public ASN1Integer version;
    public TbsCertificate2 digestAlgorithm;
    public Asn1Wrapper2 attributes;

    public static SignedDataHeader getInstance(Object obj) {
        SignedDataHeader sdh = null;

        // An existing header is returned as is; null input returns null.
        if (obj instanceof SignedDataHeader) {
            sdh = (SignedDataHeader) obj;
            return sdh;
        }

        if (obj != null) {
            ASN1Sequence seq = ASN1Sequence.getInstance(obj);

            sdh = new SignedDataHeader();

            ASN1Integer v = ASN1Integer.getInstance(seq.getObjectAt(0));
            ASN1Integer v1 = new ASN1Integer(v.getValue());

            sdh.version = v1;
            sdh.digestAlgorithm = TbsCertificate2.parse(seq.getObjectAt(1));

            // Only a third element is read; any later elements are ignored.
            if (seq.size() > 2) {

                ASN1Encodable o1 = seq.getObjectAt(2);

                Asn1Wrapper2 attribs = null;

                if (o1 instanceof Asn1Wrapper2) {
                    attribs = (Asn1Wrapper2) o1;

                } else if (o1 != null) {
                    ASN1Sequence seq1 = ASN1Sequence.getInstance(o1);
                    attribs = new Asn1Wrapper2();
                    attribs.node = seq1;
                }
                sdh.attributes = attribs;

            }
        }

        return sdh;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vec = new ASN1EncodableVector(3);
        vec.add(version);
        vec.add(digestAlgorithm);
        // Attributes are written only when present, giving a two- or three-element sequence.
        if (attributes!=null) {
            vec.add(attributes);
        }
        DERSequence dr = new DERSequence(vec);


        return dr;
    }
}
