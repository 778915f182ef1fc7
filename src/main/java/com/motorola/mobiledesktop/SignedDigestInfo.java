/*
 * An ASN.1 object holding a DigestInfo, a digest byte array and a version number. toASN1Primitive
 * encodes it as a DER SEQUENCE of the digest info, then the digest as an OCTET STRING, then the
 * version as an INTEGER only when it is not 1. The full constructor copies the digest array, while
 * the no-argument constructor leaves every field unset.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;

public final class SignedDigestInfo extends ASN1Object {
    public static final BigInteger ONE = BigInteger.valueOf(1L);
    public BigInteger version;
    public byte[] digest;
    public DigestInfo digestInfo;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector elementVector = new ASN1EncodableVector(3);
        elementVector.add(this.digestInfo);
        elementVector.add(new DEROctetString(this.digest));
        BigInteger version = ONE;
        BigInteger big = this.version;
        // Version 1 is left out of the encoding, so it gives a two-element sequence; for example,
        // version 2 adds a third element.
        if (!big.equals(version)) {
            elementVector.add(new ASN1Integer(big));
        }
        DERSequence derSet = new DERSequence(elementVector);
        return derSet;
    }

    public SignedDigestInfo(DigestInfo digestInfo, byte[] bArr, int i) {
        this.digestInfo = digestInfo;
        // The digest is cloned, so later changes to the caller's array do not alter the encoding.
        this.digest = org.bouncycastle.util.Arrays.clone(bArr);
        this.version = BigInteger.valueOf(i);
    }

    public SignedDigestInfo() {}
}
