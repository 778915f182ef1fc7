/*
 * ASN.1 structure holding a seed and an integer tag, encoded as a DER SEQUENCE of the seed as a
 * BIT STRING followed by the INTEGER. The no-argument constructor leaves both fields null for the
 * caller to set.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;

public final class SeedInfo extends ASN1Object {
    public ASN1Encodable seed;
    public ASN1Integer seedTag;

    public SeedInfo(byte[] seedBytes, int tag) {
        if (seedBytes == null) {
            throw new IllegalArgumentException("'seed' cannot be null");
        }
        // A pad count of zero means every bit of the byte array is used.
        this.seed = new DERBitString(seedBytes, 0);
        this.seedTag = new ASN1Integer(tag);
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return new DERSequence(new ASN1Encodable[]{this.seed, this.seedTag});
    }

    public SeedInfo() {
    }
}
