/*
 * Asn1Writer over an output stream that converts every primitive to its DL form with toDLObject
 * before encoding it, passing true to encode each time. b returns the writer itself.
 */
package com.motorola.mobiledesktop;

import java.io.OutputStream;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;

public class DerStreamWriter extends Asn1Writer {
   @Override
   public final DerStreamWriter b() {
      return this;
   }

   @Override
   public void i(ASN1Encodable[] parts) {
      for (ASN1Encodable part : parts) {
         part.toASN1Primitive().toDLObject().encode(this, true);
      }
   }

   @Override
   public void n(ASN1Primitive primitive) {
      primitive.toDLObject().encode(this, true);
   }

   @Override
   public void o(ASN1Primitive[] primitives) {
      for (ASN1Primitive primitive : primitives) {
         primitive.toDLObject().encode(this, true);
      }
   }

   public DerStreamWriter(OutputStream stream) {
      super(stream);
   }
}
