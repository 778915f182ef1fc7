/*
 * Maps an Integer index to a protected-range element of the target: kind 0 reads the existing
 * element at that index, and any other kind inserts a new one there. A null input fails when
 * unboxed.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangesImpl;

public final class ProtectedRangeFunction implements Function {

   public final int kind;
   public final CTProtectedRangesImpl target;

   public ProtectedRangeFunction(CTProtectedRangesImpl target, int kind) {
      this.kind = kind;
      this.target = target;
    }

   @Override
   public final Object apply(Object value) {
      int kind = this.kind;
      int index = (Integer) value;
      CTProtectedRangesImpl target = this.target;
      switch(kind) {
         case 0: {
            return target.getProtectedRangeArray(index);
         }
         default: {
            return target.insertNewProtectedRange(index);
         }
      }

   }
}
