package com.motorola.mobiledesktop;

/**
 * Wraps a sequence or a tagged object as a choice value. Encoding defers to the wrapped primitive.
 */
public final class WrappedAsn1Object extends Asn1Object implements ChoiceInterface {
    public final Asn1Primitive value;

    public WrappedAsn1Object(Asn1Primitive asn1Primitive) {
        this.value = asn1Primitive;
    }

    public static WrappedAsn1Object getInstance(Asn1Encodable3 obj) {
        // Null returns null and an existing wrapper comes back as is. Any type other than these
        // throws IllegalArgumentException.
        if (obj == null || (obj instanceof WrappedAsn1Object)) {
            return (WrappedAsn1Object) obj;
        }
        if (obj instanceof Asn1Sequence) {
            return new WrappedAsn1Object((Asn1Sequence) obj);
        }
        if (obj instanceof Asn1TaggedObject2) {
            return new WrappedAsn1Object((Asn1TaggedObject2) obj);
        }
        throw new IllegalArgumentException("unknown object in factory: ".concat(obj.getClass().getName()));
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final Asn1Primitive toASN1Primitive() {
        return this.value.toASN1Primitive();
    }
}
