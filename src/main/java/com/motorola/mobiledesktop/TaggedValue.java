package com.motorola.mobiledesktop;

public final class TaggedValue extends Asn1Object implements ChoiceInterface {
    public int tagClass;
    public Asn1Object value;

    public TaggedValue(Asn1Value obj) {
        // This constructor sets tag class 1. The no-arg constructor leaves it 0 and value null.
        this.tagClass = 1;
        this.value = obj;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        return new Asn1TaggedObject(2, 128, this.tagClass, this.value);
    }

    public TaggedValue() {
    }
}
