/*
 * Two static parsers unwrap an ASN.1 octet string and build a KeyBlock or a PublicKeyHolder from
 * what it contains. If the inner bytes decode to a sequence, its first two elements become two
 * octet arrays. Otherwise the decoded primitive is read as a single octet string. If any step
 * throws, the outer octets are used as they stand.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public final class CertificateParser {
    public final int flags;

    public CertificateParser(int flags) {
        this.flags = flags;
    }

    /**
     * Tries three readings in order: a nested sequence of two octet strings, a single nested octet
     * string, and, after any exception, the raw outer octets. Example: outer octets holding
     * SEQUENCE{OCTET a, OCTET b} give KeyBlock(owner, a, b). An exception thrown by the fallback
     * itself is not caught.
     */
    public static KeyBlock parseKeyInfo(KeyOwner owner, ASN1Encodable asn1Encodable) {
        try {
            ASN1Primitive prim = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(asn1Encodable).getOctets());
            if (prim instanceof ASN1Sequence) {
                ASN1Sequence seq = ASN1Sequence.getInstance(prim);
                return new KeyBlock(owner, Asn1OctetString.getInstance(seq.getObjectAt(0)).octets, Asn1OctetString.getInstance(seq.getObjectAt(1)).octets);
            }
            return new KeyBlock(owner, Asn1OctetString.getInstance(prim).octets);
        } catch (Exception e) {
            return new KeyBlock(owner, ASN1OctetString.getInstance(asn1Encodable).getOctets());
        }
    }

    /**
     * Uses the same three-step fallback as parseKeyInfo, but builds a PublicKeyHolder carrying the
     * given parameters.
     */
    public static PublicKeyHolder parseCertInfo(KeyGenParameters keyGenParameters, ASN1Encodable asn1Encodable) {
        try {
            ASN1Primitive prim = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(asn1Encodable).getOctets());
            if (prim instanceof ASN1Sequence) {
                ASN1Sequence seq = ASN1Sequence.getInstance(prim);
                return new PublicKeyHolder(keyGenParameters, Asn1OctetString.getInstance(seq.getObjectAt(0)).octets, Asn1OctetString.getInstance(seq.getObjectAt(1)).octets);
            }
            return new PublicKeyHolder(keyGenParameters, Asn1OctetString.getInstance(prim).octets);
        } catch (Exception e) {
            return new PublicKeyHolder(keyGenParameters, ASN1OctetString.getInstance(asn1Encodable).getOctets());
        }
    }
}
