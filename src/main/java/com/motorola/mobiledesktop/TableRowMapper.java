/*
 * Function from a boxed Integer row index to a row of a CTTableImpl. Kind 0 reads the existing row
 * at that index, and any other kind returns the result of insertNewTr at that index. A null input
 * throws NullPointerException when it is unboxed.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableImpl;

public final class TableRowMapper implements Function {
   // 0: reads the row at an index, others: inserts a new row there
   public final int kind;
   public final CTTableImpl table;

   public TableRowMapper(CTTableImpl table, int kind) {
      this.kind = kind;
      this.table = table;
   }

   @Override
   public final Object apply(Object o) {
      int index = (Integer)o;
      switch(this.kind) {
         case 0:
            return this.table.getTrArray(index);
         default:
            return this.table.insertNewTr(index);
      }
   }
}
