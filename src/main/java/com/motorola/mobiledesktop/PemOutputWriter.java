/*
 * Writes one object as a PEM-style text block: a BEGIN line naming the object's type, then the
 * encoded body split into lines as long as lineBuffer, then a matching END line.
 */
package com.motorola.mobiledesktop;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

public final class PemOutputWriter extends BufferedWriter {
   /**
    * Must be set to a non-empty array before writing, because its length is the body line width
    * and a zero length would never advance the loop.
    */
   public char[] lineBuffer;

   public PemOutputWriter(Writer out) {
      super(out);
   }

   public final void writePemObject(lz6 obj) throws IOException {
      String type = " " + obj.a + " ";
      write("-----BEGIN" + type + "-----");
      newLine();
      List headers = obj.b;
      // Any header present leads to the exception from ToolHelper.failCast, so only objects with
      // no headers get past this block.
      if (!headers.isEmpty()) {
         Iterator it = headers.iterator();
         if (it.hasNext()) {
            throw ToolHelper.failCast(it);
         }
         newLine();
      }
      ez unusedEncoder = dz.a;
      byte[] content = obj.c;
      int length = content.length;
      ez encoder = dz.a;
      // base64 output is 4 bytes for every started group of 3 input bytes
      ByteArrayOutputStream stream = new ByteArrayOutputStream((length + 2) / 3 * 4);
      try {
         encoder.b(content, 0, length, stream);
      } catch (Exception e) {
         throw new CodecException(ToolHelper.appendExceptionMessage(e, new StringBuilder("exception encoding base64 string: ")), e, 2);
      }
      byte[] buf = stream.toByteArray();
      int index = 0;
      while (index < buf.length) {
         int index2 = 0;
         while (true) {
            char[] cArr = this.lineBuffer;
            if (index2 == cArr.length || index + index2 >= buf.length) {
               break;
            }
            cArr[index2] = (char) buf[index + index2];
            index2++;
         }
         write(this.lineBuffer, 0, index2);
         newLine();
         // Advancing by the full buffer length works because only the last line can be shorter:
         // 100 encoded bytes with a 64-char buffer give lines of 64 and 36.
         index += this.lineBuffer.length;
      }
      write("-----END" + type + "-----");
      newLine();
   }
}
