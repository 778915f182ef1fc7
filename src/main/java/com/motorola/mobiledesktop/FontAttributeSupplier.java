/*
 * Exposes one HwmfFont attribute as a Supplier. The kind set at construction picks the getter, and
 * get returns its value boxed, for example a Boolean for isItalic.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfFont;

public final class FontAttributeSupplier implements Supplier {
   public final HwmfFont font;
   public final int kind;

   public FontAttributeSupplier(HwmfFont font, int kind) {
      this.kind = kind;
      this.font = font;
   }

   @Override
   public final Object get() {
      return switch (this.kind){
         case 1 -> this.font.isStrikeOut();
         case 5 -> this.font.getQuality();
         case 9 -> this.font.getWidth();
         case 10 -> this.font.getEscapement();
         case 12 -> this.font.isItalic();
         // Every kind without a case, such as 13 or -1, ends up here and reports isUnderline.
         default -> this.font.isUnderline();
         case 2 -> this.font.getCharset();
         case 3 -> this.font.getOutPrecision();
         case 4 -> this.font.getClipPrecision();
         case 6 -> this.font.getPitch();
         case 7 -> this.font.getFamily();
         case 8 -> this.font.getTypeface();
         case 11 -> this.font.getWeight();
         case 0 -> this.font.getHeight();
      };
   }
}
