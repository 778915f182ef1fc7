package com.motorola.mobiledesktop;

import java.io.OutputStream;

/**
 * Every part is turned into its DL form before it is encoded, so output never depends on the
 * encoding the part held.
 */
public class DerStreamWriter extends Asn1Writer {
   @Override
   public final DerStreamWriter b() {
      return this;
   }

   @Override
   public void i(Asn1Encodable3[] parts) {
      for (Asn1Encodable3 part : parts) {
         part.toASN1Primitive().toDLObject().encode(this, true);
      }
   }

   @Override
   public void n(Asn1Primitive primitive) {
      primitive.toDLObject().encode(this, true);
   }

   @Override
   public void o(Asn1Primitive[] primitives) {
      for (Asn1Primitive primitive : primitives) {
         primitive.toDLObject().encode(this, true);
      }
   }

   public DerStreamWriter(OutputStream stream) {
      super(stream);
   }
}
