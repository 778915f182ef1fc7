/*
 * Wraps an ASN.1 value that may be either a sequence or a tagged object, as a CHOICE type.
 * getInstance takes null, an existing wrapper, a sequence or a tagged object and throws for
 * anything else. Encoding returns the wrapped value's own primitive.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

public final class WrappedAsn1Object extends ASN1Object implements ASN1Choice {
    public final ASN1Primitive value;

    public WrappedAsn1Object(ASN1Primitive asn1Primitive) {
        this.value = asn1Primitive;
    }

    public static WrappedAsn1Object getInstance(ASN1Encodable obj) {
        // A null input passes through the cast, so the result is null.
        if (obj == null || (obj instanceof WrappedAsn1Object)) {
            return (WrappedAsn1Object) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new WrappedAsn1Object((ASN1Sequence) obj);
        }
        if (obj instanceof ASN1TaggedObject) {
            return new WrappedAsn1Object((ASN1TaggedObject) obj);
        }
        throw new IllegalArgumentException("unknown object in factory: ".concat(obj.getClass().getName()));
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final ASN1Primitive toASN1Primitive() {
        // The wrapped primitive is returned without new tagging, so the original encoding form is
        // kept.
        return this.value.toASN1Primitive();
    }
}
