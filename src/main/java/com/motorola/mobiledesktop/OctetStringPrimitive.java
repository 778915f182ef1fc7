/*
 * Holds raw bytes as an ASN.1 primitive string value, comparing and hashing by byte content and
 * exposing the bytes as text through StringHelper. Encoding always writes a primitive form with
 * tag number 19, the same number registered in TYPE, and the encoded length is computed from the
 * byte count.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;

public abstract class OctetStringPrimitive extends ASN1Primitive implements ASN1String {
   public static final ASN1UniversalType TYPE = new ASN1UniversalType(OctetStringPrimitive.class, 19);
   /**
    * The array is stored as given, not copied, so later changes to the caller's array alter
    * equality, hash code and encoding.
    */
   public final byte[] octets;

   public OctetStringPrimitive(byte[] octets) {
      this.octets = octets;
   }

   @Override
   public final boolean asn1Equals(ASN1Primitive other) {
      boolean equal;
      // Any other primitive type, including null, compares unequal.
      if(other instanceof OctetStringPrimitive) {
         byte[] otherOctets = ((OctetStringPrimitive)other).octets;
         equal = Arrays.equals(this.octets, otherOctets);
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public final void encode(Asn1Writer writer, boolean withTag) {
      writer.writeEncoding(19, this.octets, withTag);
   }

   @Override
   public final boolean encodeConstructed() {
      return false;
   }

   @Override
   public final int encodedLength(boolean withTag) {
      int length = this.octets.length;
      return Asn1Writer.getLengthOfEncoding(length, withTag);
   }

   @Override
   public final String getString() {
      byte[] octets = this.octets;
      return StringHelper.fromByteArray(octets);
   }

   @Override
   public final int hashCode() {
      byte[] octets = this.octets;
      return org.bouncycastle.util.Arrays.hashCode(octets);
   }

   @Override
   public final String toString() {
      byte[] octets = this.octets;
      return StringHelper.fromByteArray(octets);
   }
}
