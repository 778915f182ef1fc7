/*
 * Wraps either an octet string or an X500Name as an ASN.1 CHOICE. It encodes the value under an
 * explicit context tag: 2 for an octet string and 1 for a name.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERTaggedObject;

public final class TaggedName extends ASN1Object
implements ASN1Choice {
    public final ASN1Object value;

    public TaggedName(final ASN1OctetString v) {
        this.value = v;
    }

    public TaggedName(final X500Name v) {
        this.value = v;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The tag is chosen by the runtime type of value, which only the two constructors set.
        if (this.value instanceof ASN1OctetString) {
            return new DERTaggedObject(true, 2, this.value);
        }
        return new DERTaggedObject(true, 1, this.value);
    }
}
