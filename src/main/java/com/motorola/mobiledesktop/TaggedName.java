package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x500.X500Name;

public final class TaggedName extends Asn1Object
implements ChoiceInterface {
    public final Asn1Object value;

    public TaggedName(final Asn1Attributes v) {
        this.value = v;
    }

    public TaggedName(final X500Name v) {
        this.value = v;
    }

    /**
     * Tag 2 marks Asn1Attributes. Any other value, including X500Name, gets tag 1.
     */
    @Override
    public final Asn1Primitive toASN1Primitive() {
        if (this.value instanceof Asn1Attributes) {
            return new b72(true, 2, this.value);
        }
        return new b72(true, 1, this.value);
    }
}
