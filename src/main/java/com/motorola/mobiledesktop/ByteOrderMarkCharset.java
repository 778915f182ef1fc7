/*
 * Wraps each byte order mark from commons-io in an enum constant, one per Unicode encoding, and
 * indexes the constants by charset name in BY_CHARSET_NAME so a name string can be looked up.
 */
package com.motorola.mobiledesktop;

import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.commons.io.ByteOrderMark;

public enum ByteOrderMarkCharset {
   UTF_8      (ByteOrderMark.UTF_8),
   UTF_16BE   (ByteOrderMark.UTF_16BE),
   UTF_16LE   (ByteOrderMark.UTF_16LE),
   UTF_32BE   (ByteOrderMark.UTF_32BE),
   UTF_32LE   (ByteOrderMark.UTF_32LE);
   
   public static final HashMap BY_CHARSET_NAME = ActivityHelper.createMap();
   public final ByteOrderMark byteOrderMark;
   
   private ByteOrderMarkCharset(ByteOrderMark byteOrderMark) {
      this.byteOrderMark = byteOrderMark;
      // Charset.forName throws if the runtime lacks the encoding, and that would fail
      // initialization of the whole enum.
      Charset cs = Charset.forName(byteOrderMark.getCharsetName());
      new String(byteOrderMark.getBytes(), cs);
   }
   
   static {
      ByteOrderMarkCharset[] values;
      int len = (values = values()).length;

      for(int i = 0; i < len; i++) {
         ByteOrderMarkCharset field = values[i];
         BY_CHARSET_NAME.put(field.byteOrderMark.getCharsetName(), field);
      }

   }
}
