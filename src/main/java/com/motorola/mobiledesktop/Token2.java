/*
 * Token with a kind code and either text or a byte array; for byte tokens toString reports only
 * the byte count.
 */
package com.motorola.mobiledesktop;

public final class Token2 {
   public String text;
   public final int kind;
   public byte[] data;

   public Token2(String text, int kind) {
      this.text = text;
      this.kind = kind;
   }

   public Token2(char ch, int kind) {
      this.text = Character.toString(ch);
      this.kind = kind;
   }

   // Kind 13 is a binary char string
   public Token2(byte[] data) {
      this.data = data;
      this.kind = 13;
   }

   public final int intValue() {
      // The text is parsed as a float and then truncated toward zero, so "3.7" gives 3 and "-2.5"
      // gives -2. A byte token has null text, so this call throws for it.
      return (int)Float.parseFloat(this.text);
   }

   @Override
   public final String toString() {
      if (this.kind == 13) {
         StringBuilder builder = new StringBuilder("Token[kind=CHARSTRING, data=");
         int length = this.data.length;
         return LogFormatter2.appendAndBuild(builder, length, " bytes]");
      } else {
         return LogFormatter2.appendAndBuild(new StringBuilder("Token[kind=").append(TokenKinds.nameOf(this.kind)).append(", text="), this.text, "]");
      }
   }
}
