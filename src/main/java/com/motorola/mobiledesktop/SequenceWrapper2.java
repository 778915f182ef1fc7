/*
 * Wraps an ASN.1 sequence so it encodes as this object type. The sequence is either built in DER
 * form from PopoHolder elements or taken from a parsed value. The no-argument constructor leaves
 * content null.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class SequenceWrapper2 extends ASN1Object {
   public ASN1Sequence content;

   public SequenceWrapper2() {
   }

   public SequenceWrapper2(PopoHolder[] holders) {
      this.content = new DERSequence(holders);
   }

   /**
    * An existing wrapper is returned as is and null gives null. Anything ASN1Sequence.getInstance
    * cannot read as a sequence throws.
    */
   public static SequenceWrapper2 getInstance(ASN1Encodable value) {
      if (value instanceof SequenceWrapper2) {
         return (SequenceWrapper2)value;
      } else {
         if (value != null) {
            ASN1Sequence sequence = ASN1Sequence.getInstance(value);
            SequenceWrapper2 wrapper = new SequenceWrapper2();
            wrapper.content = sequence;
            return wrapper;
         }

         return null;
      }
   }

   @Override
   public ASN1Primitive toASN1Primitive() {
      return this.content;
   }
}
