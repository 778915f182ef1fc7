/*
 * Copies a named parameter set (its curve, generator, order and cofactor, plus a cloned seed) and
 * attaches three object identifiers. Construction is rejected unless the given name equals the
 * source's name.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.util.Arrays;

public final class NamedKeyParams extends NamedDomainParams {
    public final ASN1ObjectIdentifier extraParams;
    public final ASN1ObjectIdentifier namedParams;
    public final ASN1ObjectIdentifier seedParams;

    public NamedKeyParams(NamedDomainParams params, ASN1ObjectIdentifier asn1ObjectIdentifier, ASN1ObjectIdentifier asn1ObjectIdentifier2, ASN1ObjectIdentifier asn1ObjectIdentifier3) {
        // Cloning the seed keeps the new object from sharing the source's array.
        super(params.curve, params.generator, params.order, params.cofactor, Arrays.clone(params.seed));
        // The inherited name is set before the check, but a mismatch throws, so no object carrying
        // a wrong name is returned.
        this.name = asn1ObjectIdentifier;
        if (asn1ObjectIdentifier.equals(params.name)) {
            this.namedParams = asn1ObjectIdentifier;
            this.seedParams = asn1ObjectIdentifier2;
            this.extraParams = asn1ObjectIdentifier3;
            return;
        }
        throw new IllegalArgumentException("named parameters do not match publicKeyParamSet value");
    }
}
