/*
 * Supplier whose kind picks what it reads from a split menu colors record on each get call. Kind 0
 * passes the record to a static helper of the record class, and kinds 1 to 3 return colors one to
 * three. Any other kind, negative ones included, returns color four.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherSplitMenuColorsRecord;

public final class SplitMenuColorSupplier implements Supplier {
   // Selects which value of the record is supplied
   public final int kind;
   public final EscherSplitMenuColorsRecord record;

   public SplitMenuColorSupplier(EscherSplitMenuColorsRecord record, int kind) {
      this.kind = kind;
      this.record = record;
   }

   @Override
   public final Object get() {
      switch(this.kind) {
         case 0:
            return EscherSplitMenuColorsRecord.a(this.record);
         case 1:
            return this.record.getColor1();
         case 2:
            return this.record.getColor2();
         case 3:
            return this.record.getColor3();
         default:
            return this.record.getColor4();
      }
   }
}
