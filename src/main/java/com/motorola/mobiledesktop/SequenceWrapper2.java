package com.motorola.mobiledesktop;

public final class SequenceWrapper2 extends Asn1Object {
   public Asn1Sequence content;

   public SequenceWrapper2() {
   }

   public SequenceWrapper2(PopoHolder[] holders) {
      this.content = new DerSet(holders);
   }

   /**
    * Returns an existing wrapper as is and returns null for null. Any other value is converted by
    * Asn1Sequence.getInstance and wrapped.
    */
   public static SequenceWrapper2 getInstance(Asn1Encodable3 value) {
      if (value instanceof SequenceWrapper2) {
         return (SequenceWrapper2)value;
      } else {
         if (value != null) {
            Asn1Sequence sequence = Asn1Sequence.getInstance(value);
            SequenceWrapper2 wrapper = new SequenceWrapper2();
            wrapper.content = sequence;
            return wrapper;
         }

         return null;
      }
   }

   /**
    * Returns null if the no-argument constructor was used and content was never set.
    */
   @Override
   public Asn1Primitive toASN1Primitive() {
      return this.content;
   }
}
