package com.motorola.mobiledesktop;

public final class TaggedSequence2 extends Asn1Object {
  public Asn1Attributes element;

  public TaggedSequence2() {
  }

  @Override
  public final Asn1Primitive toASN1Primitive() {
    Asn1EncodingVector ev = new Asn1EncodingVector(1);
    // A null element still yields a container tagged 0, just with no content.
    if (this.element != null) {
      ev.add(this.element);
    }

    Asn1TaggedContainer container = new Asn1TaggedContainer(ev, 0);
    container.cachedLength = -1;
    return container;
  }
}
