/*
 * ASN.1 CHOICE value that encodes as its directory name when one is set, and otherwise as
 * taggedValue under context tag 0.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;

public final class OptionalChoice extends ASN1Object implements ASN1Choice {
    public X500DirectoryName name;
    public org.bouncycastle.asn1.ASN1Encodable taggedValue;

    @Override // com.motorola.mobiledesktop.Asn1Object, com.motorola.mobiledesktop.Asn1Encodable3
    public final ASN1Primitive toASN1Primitive() {
        X500DirectoryName x500DirectoryName = this.name;
        if (x500DirectoryName != null) {
            return x500DirectoryName.toASN1Primitive();
        }
        // Reached only when name is null; passing false as the explicit flag makes tag 0 replace
        // taggedValue's own tag instead of wrapping it.
        return new DERTaggedObject(false, 0, this.taggedValue);
    }
}
