/*
 * Puts several int-to-int mappings behind one IntUnaryOperator, picked by the kind set at
 * construction.
 */
package com.motorola.mobiledesktop;

import com.lenovo.nfsserver.socket.Dt2SocketJni;

import java.util.function.IntUnaryOperator;

import org.apache.poi.sl.draw.DrawFontManagerDefault;
import org.apache.poi.util.StringUtil;

// Int-to-int functions selected by kind
public final class IntFunctionAdapter implements IntUnaryOperator {
   public final int kind;

   public IntFunctionAdapter(int kind) {
      this.kind = kind;
   }

   @Override
   public final int applyAsInt(int value) {
      switch (this.kind) {
         case 0:
            // DrawFontManagerDefault's symbol-font mapping: printable Latin-1 code points move to
            // the 0xF000 private-use block.
            return ((0x20 <= value && value <= 0x7f) || (0xa0 <= value && value <= 0xff)) ? value | 0xf000 : value;
         case 1:
            // Kinds 1 and 2 delegate to same-named helpers in two different Dt2SocketJni classes.
            return Dt2SocketJni.decrementNonNegative(value);
         case 2:
            return com.emc.ecs.nfsclient.network.Dt2SocketJni.decrementNotBelowZero(value);
         default:
            // Turns the code point into a one- or two-char string, maps it through StringUtil and
            // returns the first code point of the result; Character.toChars throws on an invalid
            // code point.
            return StringUtil.mapMsCodepointString(new String(Character.toChars(value))).codePointAt(0);
      }
   }
}
