/*
 * Base for the ASN.1 NULL value: any two instances compare equal, every instance has the same
 * constant hash code, and each prints as NULL.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Primitive;

public abstract class Asn1Null extends ASN1Primitive {
    public static final Asn1TaggedKindFactory TYPE = new Asn1TaggedKindFactory(Asn1Null.class, 10);

    @Override
    public final boolean asn1Equals(ASN1Primitive asn1Primitive) {
        return asn1Primitive instanceof Asn1Null;
    }

    @Override
    public final int hashCode() {
        return -1;
    }

    @Override
    public final String toString() {
        return "NULL";
    }
}
