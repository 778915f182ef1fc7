package com.motorola.mobiledesktop;

public final class SeedInfo extends Asn1Object {
    public Asn1Encodable seed;
    public Asn1Integer seedTag;

    /**
     * A null seed is rejected. The tag is stored as an ASN.1 integer.
     */
    public SeedInfo(byte[] seedBytes, int tag) {
        if (seedBytes == null) {
            throw new IllegalArgumentException("'seed' cannot be null");
        }
        this.seed = new Asn1Value(seedBytes, 0);
        this.seedTag = Asn1Integer.valueOf(tag);
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // Encodes the seed followed by its tag.
        return new DerSet(this.seed, this.seedTag);
    }

    /**
     * Leaves both fields unset for code that fills them afterwards.
     */
    public SeedInfo() {
    }
}
