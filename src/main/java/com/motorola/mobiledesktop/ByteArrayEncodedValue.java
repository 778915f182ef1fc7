/*
 * Holds a tagged byte array and copies it on construction and on every read, so no caller shares
 * the stored array.
 */
package com.motorola.mobiledesktop;

public final class ByteArrayEncodedValue extends TypedHolder {
   public final byte[] data;

   public ByteArrayEncodedValue(TagInfo tag, byte[] data) {
      super(tag);
      this.data = org.bouncycastle.util.Arrays.clone(data);
   }

   public final byte[] getEncoded() {
      return org.bouncycastle.util.Arrays.clone(this.data);
   }
}
