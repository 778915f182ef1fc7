/*
 * An ASN.1 object made of an object identifier and one associated value, encoded as a DER SEQUENCE
 * of the two in that order.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

public final class ObjectIdentifierSet extends ASN1Object {
    public ASN1ObjectIdentifier objectIdentifier;
    public ASN1Encodable tag;

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final ASN1Primitive toASN1Primitive() {
        return new DERSequence(new ASN1Encodable[]{this.objectIdentifier, this.tag});
    }
}
