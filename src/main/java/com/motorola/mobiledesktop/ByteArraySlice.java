package com.motorola.mobiledesktop;

public final class ByteArraySlice implements FormMarker {

   public final byte[] bytes;
   public final FormMarker source;

   public ByteArraySlice(FormMarker source, byte[] data) {
      this(source, data, 0, data.length);
   }

   /**
    * Copies the range, so later writes to data do not show here. A bad offset or length throws
    * from arraycopy or the array allocation.
    */
   public ByteArraySlice(FormMarker source, byte[] data, int offset, int length) {
      byte[] d = new byte[length];
      this.bytes = d;
      this.source = source;
      System.arraycopy(data, offset, d, 0, length);
   }
}
