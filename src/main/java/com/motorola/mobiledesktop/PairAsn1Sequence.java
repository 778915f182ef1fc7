package com.motorola.mobiledesktop;

public final class PairAsn1Sequence extends Asn1Object {

   public Asn1Utf8String first;
   public Asn1Attributes second;

   /**
    * Both fields go into a DerSet, first and then second.
    */
   @Override
   public final Asn1Primitive toASN1Primitive() {
      return new DerSet(this.first, this.second);
   }
}
