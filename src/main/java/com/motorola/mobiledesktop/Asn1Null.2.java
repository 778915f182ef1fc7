/*
 * Encodes the ASN.1 NULL value through a shared instance that writes universal tag 5 with empty,
 * primitive contents, with the tag optionally included.
 */
package com.motorola.mobiledesktop;

public final class Asn1Null extends Asn1NullBase {
   public static final byte[] CONTENTS = new byte[0];
   public static final Asn1Null INSTANCE = new Asn1Null();

   @Override
   public final void encode(Asn1Writer out, boolean withTag) {
      out.writeEncoding(5, CONTENTS, withTag);
   }

   @Override
   public final boolean encodeConstructed() {
      return false;
   }

   @Override
   public final int encodedLength(boolean withTag) {
      return Asn1Writer.lengthOfEncoding(0, withTag);
   }
}
