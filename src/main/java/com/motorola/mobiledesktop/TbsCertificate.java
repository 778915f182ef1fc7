/*
 * ASN.1 object holding a serial number, an algorithm identifier, two generalized times, extensions
 * and an optional string. It parses these from a sequence by position and emits them as a DER
 * sequence in the same order. The date constructor fixes the serial number at 1 and leaves out the
 * string. fromObject returns existing instances as they are, hands any other non-null object to
 * g4.d before parsing, and maps null to null.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;

public final class TbsCertificate extends ASN1Object {
    public final AsnExtensions extensions;
    public final String extraString;
    public final ASN1GeneralizedTime notAfter;
    public final ASN1GeneralizedTime notBefore;
    public final BigInteger serialNumber;
    public final AlgorithmIdentifier signatureAlgorithm;

    public TbsCertificate(AlgorithmIdentifier algorithmIdentifier, Date date, Date date2, AsnExtensions asnExtensions) {
        this.serialNumber = BigInteger.valueOf(1L);
        this.extraString = null;
        this.signatureAlgorithm = algorithmIdentifier;
        // Each Date is wrapped in AsnDate, so both validity bounds are stored as generalized-time
        // values.
        this.notBefore = new AsnDate(date);
        this.notAfter = new AsnDate(date2);
        this.extensions = asnExtensions;
    }

    /**
     * Positions are fixed: 0 serial, 1 algorithm, 2 notBefore, 3 notAfter, 4 extensions. Element 4
     * is used directly when it is already AsnExtensions, goes through g4.d otherwise, and a null
     * element gives null extensions.
     */
    public TbsCertificate(g4 sequence) {
        this.serialNumber = ASN1Integer.fromObject(sequence.f(0)).getValue();
        this.signatureAlgorithm = AlgorithmIdentifier.getInstance(sequence.f(1));
        this.notBefore = ASN1GeneralizedTime.fromObject(sequence.f(2));
        this.notAfter = ASN1GeneralizedTime.fromObject(sequence.f(3));
        ASN1Encodable element = sequence.f(4);
        this.extensions = element instanceof AsnExtensions ? (AsnExtensions) element : element != null ? new AsnExtensions(g4.d(element)) : null;
        // The string is read only when the sequence has exactly six elements, as the UTF-8 bytes
        // of an octet string; any other size leaves it null.
        this.extraString = sequence.size() == 6 ? StringHelper.fromUtf8(Asn1OctetString.getInstance(sequence.f(5)).bytes) : null;
    }

    public static TbsCertificate fromObject(Object obj) {
        if (obj instanceof TbsCertificate) {
            return (TbsCertificate) obj;
        }
        if (obj != null) {
            return new TbsCertificate(g4.d(obj));
        }
        return null;
    }

    @Override
    public final c4 toASN1Primitive() {
        // Adds the five fixed fields in parse order, and adds the string as a sixth element only
        // when it is present, so an object built from dates has no sixth element.
        ASN1EncodableVector vector = new ASN1EncodableVector(6);
        vector.add(new ASN1Integer(this.serialNumber));
        vector.add(this.signatureAlgorithm);
        vector.add(this.notBefore);
        vector.add(this.notAfter);
        vector.add(this.extensions);
        String str = this.extraString;
        if (str != null) {
            vector.add(new TextBytes(str));
        }
        DERSequence result = new DERSequence(vector);
        return result;
    }
}
