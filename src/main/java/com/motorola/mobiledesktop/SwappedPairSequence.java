package com.motorola.mobiledesktop;

public final class SwappedPairSequence extends Asn1Object {
    public Asn1Integer secondItem;
    public Asn1Attributes firstItem;

    /**
     * Encodes firstItem before secondItem.
     */
    @Override
    public final Asn1Primitive toASN1Primitive() {
        return new DerSet(
            firstItem,
            secondItem
        );
    }
}
