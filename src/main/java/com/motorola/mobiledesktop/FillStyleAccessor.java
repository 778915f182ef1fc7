/*
 * Exposes one fill-style list operation as a java.util.function.Function of an Integer index,
 * chosen by kind. Kinds 0, 1, 3, 5, 7 and 10 read an existing fill of one type. Kinds 2, 4, 6, 8
 * and 9, and every other value, insert a new fill at the index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;

public final class FillStyleAccessor implements Function {
   public final int kind;
   public final CTFillStyleListImpl fillStyleList;

   public FillStyleAccessor(CTFillStyleListImpl fillStyleList, int kind) {
      this.kind = kind;
      this.fillStyleList = fillStyleList;
   }

   @Override
   public final Object apply(Object value) {
      int kind = this.kind;
      // Unboxing throws NullPointerException on null input and ClassCastException on input that is
      // not an Integer.
      int index = (Integer) value;
      CTFillStyleListImpl fillStyleList = this.fillStyleList;
      switch (kind) {
         case 0:
            return fillStyleList.getGrpFillArray(index);
         case 1:
            return fillStyleList.getSolidFillArray(index);
         case 2:
            return fillStyleList.insertNewSolidFill(index);
         case 3:
            return fillStyleList.getBlipFillArray(index);
         case 4:
            return fillStyleList.insertNewBlipFill(index);
         case 5:
            return fillStyleList.getGradFillArray(index);
         case 6:
            return fillStyleList.insertNewGradFill(index);
         case 7:
            return fillStyleList.getNoFillArray(index);
         case 8:
            return fillStyleList.insertNewNoFill(index);
         case 9:
            return fillStyleList.insertNewGrpFill(index);
         case 10:
            return fillStyleList.getPattFillArray(index);
         // Any kind not listed above, including negative values, inserts a pattern fill.
         default:
            return fillStyleList.insertNewPattFill(index);
      }
   }
}
