/*
 * Pairs a private copy of a byte range with another set of cipher parameters; the copy is taken at
 * construction, so later writes to the caller's array never reach it.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public final class ByteArraySlice implements CipherParameters {

   public final byte[] bytes;
   public final CipherParameters source;

   public ByteArraySlice(CipherParameters source, byte[] data) {
      this(source, data, 0, data.length);
   }

   public ByteArraySlice(CipherParameters source, byte[] data, int offset, int length) {
      byte[] d = new byte[length];
      this.bytes = d;
      this.source = source;
      System.arraycopy(data, offset, d, 0, length);
   }
}
