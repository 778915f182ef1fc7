/*
 * Encodes an optional octet string as a DER sequence that holds either that one element or none.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

public final class TaggedSequence2 extends ASN1Object {
  public ASN1OctetString element;

  public TaggedSequence2() {
  }

  @Override
  public final ASN1Primitive toASN1Primitive() {
    ASN1EncodableVector ev = new ASN1EncodableVector(1);
    // A null element gives an empty sequence rather than an error.
    if (this.element != null) {
      ev.add(this.element);
    }

    DERSequence container = new DERSequence(ev);
    return container;
  }
}
