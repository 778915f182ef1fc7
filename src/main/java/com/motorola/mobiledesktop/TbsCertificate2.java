package com.motorola.mobiledesktop;

import java.util.Enumeration;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;

/**
 * Parsed TBS certificate that keeps serial number, issuer, subject and public key info. The
 * original sequence is kept for re-encoding.
 */
public final class TbsCertificate2 extends Asn1Object {

    public Asn1Sequence sequence;
    public Asn1Integer serialNumber;
    public X500Name issuer;
    public X500Name subject;
    public SubjectPublicKeyInfo subjectPublicKeyInfo;

    public TbsCertificate2() {}

    /**
     * Returns the same object if it is already parsed, and null for null. Anything else is read as
     * a sequence of tagged objects.
     */
    public static TbsCertificate2 parse(Asn1Encodable3 certificate) {
        if (certificate instanceof TbsCertificate2) {
            TbsCertificate2 cert = (TbsCertificate2) certificate;
            return cert;
        } else if (certificate != null) {
            Asn1Sequence sequence = Asn1Sequence.getInstance(certificate);

            TbsCertificate2 tbsCertificate = new TbsCertificate2();
            tbsCertificate.sequence = sequence;
            Enumeration objEnum = sequence.getObjects();

            while (objEnum.hasMoreElements()) {
                // Every element must be a tagged object; any other element throws
                // ClassCastException.
                Asn1TaggedObject2 taggedObject = (Asn1TaggedObject2) objEnum.nextElement();
                int tagNo = taggedObject.tagNo;
                // The tag number selects the field. Tags 0, 2, 4, 7, 8 and 9 are parsed only to
                // validate them, and their values are discarded.
                switch (tagNo) {
                    case 0: {
                        Asn1TagParser parser = Asn1Integer.parser;
                        Asn1Checks.checkTagged(taggedObject);
                        // Passing false reads the base object as implicitly tagged. It is then
                        // verified against the expected parser type.
                        Asn1Primitive base = taggedObject.getBaseObject(false, parser);
                        parser.verify(base);
                        Asn1Integer version = (Asn1Integer) base;
                        break;
                    }
                    case 1: {
                        Asn1TagParser parser = Asn1Integer.parser;
                        Asn1Checks.checkTagged(taggedObject);
                        Asn1Primitive base = taggedObject.getBaseObject(false, parser);
                        parser.verify(base);
                        tbsCertificate.serialNumber = (Asn1Integer) base;
                        break;
                    }
                    case 2:
                        AlgorithmIdentifier.getInstance(taggedObject, false);
                        break;
                    case 3:
                        // Issuer and subject are read with explicit tagging, unlike the other
                        // fields.
                        tbsCertificate.issuer = X500Name.getInstance(taggedObject, true);
                        break;
                    case 4: {
                        Asn1TagParser parser = Asn1Sequence.parser;
                        Asn1Checks.checkTagged(taggedObject);
                        Asn1Primitive base = taggedObject.getBaseObject(false, parser);
                        parser.verify(base);
                        Asn1Sequence taggedSequence = (Asn1Sequence) base;
                        if (taggedSequence != null) {
                            Asn1Sequence sequenceElement = Asn1Sequence.getInstance(taggedSequence);
                            Enumeration elements = sequenceElement.getObjects();

                            while (elements.hasMoreElements()) {
                                Asn1TaggedObject2 taggedObjectElement = (Asn1TaggedObject2) elements.nextElement();
                                int elementTagNo = taggedObjectElement.tagNo;
                                // Each validity element is parsed as an explicitly tagged Time,
                                // and its value is not stored.
                                Time.getInstance(taggedObjectElement, true);
                            }
                        }
                        break;
                    }
                    case 5:
                        tbsCertificate.subject = X500Name.getInstance(taggedObject, true);
                        break;
                    case 6:
                        SubjectPublicKeyInfo subjectPublicKeyInfo = SubjectPublicKeyInfo.getInstance(taggedObject, false);
                        tbsCertificate.subjectPublicKeyInfo = subjectPublicKeyInfo;
                        break;
                    case 7:
                    case 8:
                        Asn1Encodable.getInstance(taggedObject, false);
                        break;
                    case 9:
                        Extensions.getInstance(taggedObject, false);
                        break;
                    default:
                        // Any tag outside 0 to 9 rejects the whole structure.
                        throw new IllegalArgumentException("unknown tag: " + taggedObject.tagNo);
                }
            }
            // Absent tags leave their fields null. A repeated tag overwrites the earlier value.
            return tbsCertificate;
        } else {
            return null;
        }
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // This is null for an instance built with the no-argument constructor and never parsed.
        Asn1Primitive primitive = sequence;
        return primitive;
    }
}
