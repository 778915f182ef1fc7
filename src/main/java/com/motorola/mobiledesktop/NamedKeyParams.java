package com.motorola.mobiledesktop;

public final class NamedKeyParams extends NamedDomainParams {
    public final Asn1ObjectIdentifier extraParams;
    public final Asn1ObjectIdentifier namedParams;
    public final Asn1ObjectIdentifier seedParams;

    public NamedKeyParams(NamedDomainParams params, Asn1ObjectIdentifier asn1ObjectIdentifier, Asn1ObjectIdentifier asn1ObjectIdentifier2, Asn1ObjectIdentifier asn1ObjectIdentifier3) {
        // The seed is passed through ByteUtils2.copyOf before it reaches the superclass.
        super(params.curve, params.generator, params.order, params.cofactor, org.bouncycastle.util.Arrays.clone(params.seed));
        this.name = asn1ObjectIdentifier;
        // The given identifier must equal params.name; otherwise the constructor throws after the
        // superclass and name are already set.
        if (asn1ObjectIdentifier.equals(params.name)) {
            this.namedParams = asn1ObjectIdentifier;
            this.seedParams = asn1ObjectIdentifier2;
            this.extraParams = asn1ObjectIdentifier3;
            return;
        }
        throw new IllegalArgumentException("named parameters do not match publicKeyParamSet value");
    }
}
