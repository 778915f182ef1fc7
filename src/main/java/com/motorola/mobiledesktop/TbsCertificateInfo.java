package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.Extensions;

/**
 * Encodes fields in a fixed order: optional version, signature, issuer, validity, then optional
 * extensions.
 */
public final class TbsCertificateInfo extends Asn1Object {
    public static final int VERSION;
    public boolean explicitVersion;
    public Asn1Integer version;
    public TaggedName signature;
    public Asn1Enumerated issuer;
    public Asn1Sequence validity;
    public Extensions extensions;

    static {
        VERSION = 0;
        Asn1Type type = Asn1Integer.TYPE;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // A capacity of 5 fits the most elements ever added.
        Asn1EncodingVector asn1EncodingVector = new Asn1EncodingVector(5);
        boolean explicit = this.explicitVersion;
        Asn1Primitive asn1Primitive = this.version;
        // The version is only encoded when explicitly requested or when it differs from the default
        if (explicit || !asn1Primitive.equals(Asn1Integer.DEFAULT_VERSION)) {
            // The version goes under explicit context tag 0.
            asn1EncodingVector.add(new Asn1TaggedObject(true, 0, asn1Primitive));
        }
        asn1EncodingVector.add(this.signature);
        asn1EncodingVector.add(this.issuer);
        asn1EncodingVector.add(this.validity);
        Extensions extensions = this.extensions;
        if (extensions != null) {
            // Extensions go under explicit tag 1 and are left out entirely when null.
            asn1EncodingVector.add(new Asn1TaggedObject(true, 1, extensions));
        }
        DerSet derSet = new DerSet(asn1EncodingVector, 0);
        derSet.cachedLength = -1;
        return derSet;
    }
}
