/*
 * Encodes an object identifier followed by an octet string as a two-element DER SEQUENCE, in that
 * fixed order; both public fields must be set before toASN1Primitive is called.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;

public final class PairAsn1Sequence extends ASN1Object {

   public ASN1ObjectIdentifier first;
   public ASN1OctetString second;

   @Override
   public final ASN1Primitive toASN1Primitive() {
      return new DERSequence(new ASN1Encodable[]{this.first, this.second});
   }
}
