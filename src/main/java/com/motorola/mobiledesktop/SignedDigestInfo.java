package com.motorola.mobiledesktop;

import java.math.BigInteger;

import org.bouncycastle.asn1.x509.DigestInfo;

public final class SignedDigestInfo extends com.motorola.mobiledesktop.Asn1Object {
    public static final BigInteger ONE = BigInteger.valueOf(1L);
    public BigInteger version;
    public byte[] digest;
    public DigestInfo digestInfo;

    /**
     * Order is digestInfo, then the digest as an octet string. Version is appended only when it is
     * not 1, so version 1 is left out.
     */
    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector elementVector = new ElementVector(3);
        elementVector.add(this.digestInfo);
        elementVector.add(new OctetStringValue(this.digest, 0));
        BigInteger version = ONE;
        BigInteger big = this.version;
        if (!big.equals(version)) {
            elementVector.add(new Asn1Integer(big));
        }
        DerSet derSet = new DerSet(elementVector, 0);
        derSet.cachedLength = -1;
        return derSet;
    }

    public SignedDigestInfo(DigestInfo digestInfo, byte[] bArr, int i) {
        this.digestInfo = digestInfo;
        this.digest = com.motorola.mobiledesktop.ByteArrayUtils.copyOf(bArr);
        this.version = BigInteger.valueOf(i);
    }

    /**
     * version stays null here and must be set before toASN1Primitive, which calls version.equals.
     */
    public SignedDigestInfo() {}
}
