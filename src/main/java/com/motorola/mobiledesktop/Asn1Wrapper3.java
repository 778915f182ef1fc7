/*
 * Presents an ASN.1 sequence as a BouncyCastle ASN1Object whose primitive form is that same
 * sequence.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public final class Asn1Wrapper3 extends ASN1Object {
    public final ASN1Sequence value;

    public Asn1Wrapper3(ASN1Sequence asn1Sequence) {
        this.value = asn1Sequence;
    }

    /**
     * An existing wrapper comes back as is, and null gives null. Any other object goes through
     * ASN1Sequence.getInstance, which throws for input it cannot read as a sequence.
     */
    public static Asn1Wrapper3 getInstance(Object obj) {
        if (obj instanceof Asn1Wrapper3) {
            return (Asn1Wrapper3) obj;
        }
        if (obj != null) {
            return new Asn1Wrapper3(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return this.value;
    }
}
