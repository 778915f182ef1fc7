package com.motorola.mobiledesktop;

public final class TaggedAsn1Wrapper extends Asn1Object implements ChoiceInterface {

    public Asn1Object value;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        Asn1Object obj = this.value;
        // The tag form depends on the runtime type of value, and the instanceof checks run in this
        // order. Anything that is neither type takes the last form.
        return obj instanceof AlgorithmParamsSequence ? new Asn1TaggedObject(true, 0, obj)
                : obj instanceof Asn1Attributes
                ? new Asn1TaggedObject(2, 128, 1, obj)
                : new Asn1TaggedObject(2, 128, 2, obj);
    }
}
