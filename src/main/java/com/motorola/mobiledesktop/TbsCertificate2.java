/*
 * Parses an ASN.1 sequence of context-tagged elements with BouncyCastle into an object that keeps
 * four parts: serial number, issuer, subject and subject public key info. The other accepted tags,
 * 0, 2, 4, 7, 8 and 9, are still decoded, so malformed content throws, but their values are
 * dropped. toASN1Primitive returns the sequence that was parsed rather than building one from the
 * fields.
 */
package com.motorola.mobiledesktop;

import java.util.Enumeration;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1BitString;

public final class TbsCertificate2 extends ASN1Object {

    /**
     * The parsed input, and the only value toASN1Primitive returns.
     */
    public ASN1Sequence sequence;
    public ASN1Integer serialNumber;
    public X500Name issuer;
    public X500Name subject;
    public SubjectPublicKeyInfo subjectPublicKeyInfo;

    public TbsCertificate2() {}

    /**
     * An existing instance is returned unchanged and null gives null; anything else must be an
     * ASN.1 sequence, or ASN1Sequence.getInstance throws IllegalArgumentException.
     */
    public static TbsCertificate2 parse(ASN1Encodable certificate) {
        if (certificate instanceof TbsCertificate2) {
            TbsCertificate2 cert = (TbsCertificate2) certificate;
            return cert;
        } else if (certificate != null) {
            ASN1Sequence sequence = ASN1Sequence.getInstance(certificate);

            TbsCertificate2 tbsCertificate = new TbsCertificate2();
            tbsCertificate.sequence = sequence;
            Enumeration objEnum = sequence.getObjects();

            while (objEnum.hasMoreElements()) {
                // Every element must be a tagged object, or this cast fails. Elements may come in
                // any order, and a repeated tag overwrites the value kept from its earlier
                // occurrence.
                ASN1TaggedObject taggedObject = (ASN1TaggedObject) objEnum.nextElement();
                int tagNo = taggedObject.getTagNo();
                switch (tagNo) {
                    case 0: {
                        Asn1TagParser parser = ASN1Integer.parser;
                        Asn1Checks.checkTagged(taggedObject);
                        ASN1Primitive base = taggedObject.getBaseObject(false, parser);
                        parser.verify(base);
                        // The version is read and checked but not stored.
                        ASN1Integer version = (ASN1Integer) base;
                        break;
                    }
                    case 1: {
                        Asn1TagParser parser = ASN1Integer.parser;
                        Asn1Checks.checkTagged(taggedObject);
                        ASN1Primitive base = taggedObject.getBaseObject(false, parser);
                        parser.verify(base);
                        // Read the same way as the version under tag 0, but kept.
                        tbsCertificate.serialNumber = (ASN1Integer) base;
                        break;
                    }
                    case 2:
                        // Implicitly tagged (explicit false) and parsed only so that bad content
                        // throws.
                        AlgorithmIdentifier.getInstance(taggedObject, false);
                        break;
                    case 3:
                        // Issuer and subject are read with explicit tagging (true), unlike the
                        // other elements.
                        tbsCertificate.issuer = X500Name.getInstance(taggedObject, true);
                        break;
                    case 4: {
                        Asn1TagParser parser = ASN1Sequence.parser;
                        Asn1Checks.checkTagged(taggedObject);
                        ASN1Primitive base = taggedObject.getBaseObject(false, parser);
                        parser.verify(base);
                        // Tag 4 holds a sequence of tagged Time values, each read with explicit
                        // tagging and then discarded.
                        ASN1Sequence taggedSequence = (ASN1Sequence) base;
                        if (taggedSequence != null) {
                            ASN1Sequence sequenceElement = ASN1Sequence.getInstance(taggedSequence);
                            Enumeration elements = sequenceElement.getObjects();

                            while (elements.hasMoreElements()) {
                                // Inner elements must be tagged too, or this cast fails.
                                ASN1TaggedObject taggedObjectElement = (ASN1TaggedObject) elements.nextElement();
                                int elementTagNo = taggedObjectElement.getTagNo();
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
                    // Tags 7 and 8 are both implicit bit strings and are discarded.
                    case 7:
                    case 8:
                        ASN1BitString.getInstance(taggedObject, false);
                        break;
                    case 9:
                        Extensions.getInstance(taggedObject, false);
                        break;
                    default:
                        // Any tag outside 0 to 9 rejects the whole input, e.g. tag 10 throws
                        // "unknown tag: 10".
                        throw new IllegalArgumentException("unknown tag: " + taggedObject.getTagNo());
                }
            }
            // Fields whose tag never appeared stay null.
            return tbsCertificate;
        } else {
            return null;
        }
    }

    /**
     * Null for an instance made with the no-argument constructor and never filled by parse.
     */
    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1Primitive primitive = sequence;
        return primitive;
    }
}
