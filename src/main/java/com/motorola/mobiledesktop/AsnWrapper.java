/*
 * Holds one ASN.1 primitive as a Bouncy Castle choice value, so toASN1Primitive hands back the
 * held primitive as is, with no tag of its own. Callers build it from a primitive, an object
 * identifier, a convertible or nothing (DER NULL), or normalize arbitrary input through
 * getInstance3.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERNull;

public final class AsnWrapper extends ASN1Object implements ASN1Choice {
    public ASN1Primitive value = null;

    public AsnWrapper() {
        this.value = DERNull.INSTANCE;
    }

    public AsnWrapper(ASN1ObjectIdentifier asn1ObjectIdentifier) {
        this.value = asn1ObjectIdentifier;
    }

    public AsnWrapper(ASN1Primitive asn1Integer) {
        this.value = asn1Integer;
    }

    public AsnWrapper(Asn1Convertible convertible) {
        this.value = convertible.toASN1Primitive();
    }

    /**
     * Null and existing wrappers come back unchanged, and a primitive is wrapped. A byte array is
     * parsed as one encoded ASN.1 object, and any parse error becomes an IllegalArgumentException.
     * All other types are rejected.
     */
    public static AsnWrapper getInstance3(Object obj) {
        AsnWrapper result;
        if (obj == null || (obj instanceof AsnWrapper)) {
            result = (AsnWrapper) obj;
        } else if (obj instanceof ASN1Primitive) {
            result = new AsnWrapper((ASN1Primitive) obj);
        } else if (obj instanceof byte[]) {
            try {
                result = new AsnWrapper(ASN1Primitive.fromByteArray((byte[]) obj));
            } catch (Exception e) {
                throw new IllegalArgumentException(
                    StringUtil.appendMessage(e, new StringBuilder("unable to parse encoded data: ")));
            }
        } else {
            throw new IllegalArgumentException("unknown object in getInstance()");
        }
        return result;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return this.value;
    }
}
