/*
 * Adapts a CTClientDataImpl to a Function whose argument is an index. The int kind set at
 * construction picks which indexed array getter, typed xget accessor or insertNew method apply
 * calls on the target, and apply returns that call's result. The kind never changes, so each
 * instance always makes the same call.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.util.function.Function;

public final class ClientDataFunction implements Function {
   public final CTClientDataImpl target;
   public final int kind;

   public ClientDataFunction(CTClientDataImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object v) {
      // The argument is cast to Integer and unboxed before use. A non-Integer argument throws
      // ClassCastException, and null throws NullPointerException.
      return switch (this.kind){
 
         case 1 -> this.target.getPageArray((Integer)v);
 
         case 2 -> this.target.xgetLockTextArray((Integer)v);
 
         case 5 -> this.target.getScriptTextArray((Integer)v);
 
         case 8 -> this.target.getFmlaTxbxArray((Integer)v);
 
         case 9 -> this.target.getFmlaRangeArray((Integer)v);
 
         case 12 -> this.target.getDropLinesArray((Integer)v);
 
         case 13 -> this.target.getVScrollArray((Integer)v);
 
         case 14 -> this.target.xgetCFArray((Integer)v);
 
         case 16 -> this.target.getRowHiddenArray((Integer)v);
 
         case 17 -> this.target.xgetMaxArray((Integer)v);
 
         case 19 -> this.target.xgetMoveWithCellsArray((Integer)v);
 
         case 21 -> this.target.xgetTextHAlignArray((Integer)v);
 
         case 23 -> this.target.getDismissArray((Integer)v);
 
         case 24 -> this.target.xgetFmlaPictArray((Integer)v);
 
         case 26 -> this.target.xgetFmlaRangeArray((Integer)v);
 
         case 28 -> this.target.xgetValidIdsArray((Integer)v);
 
         // The insertNew cases add a new element at the given index instead of reading one, so
         // applying them changes the target.
         case 3 -> this.target.insertNewLockText((Integer)v);
 
         case 4 -> this.target.xgetDropStyleArray((Integer)v);
 
         case 6 -> this.target.xgetCheckedArray((Integer)v);
 
         case 7 -> this.target.insertNewChecked((Integer)v);
 
         case 10 -> this.target.insertNewDropStyle((Integer)v);
 
         case 11 -> this.target.xgetDefaultArray((Integer)v);
 
         case 15 -> this.target.insertNewCF((Integer)v);
 
         case 18 -> this.target.insertNewMax((Integer)v);
 
         case 20 -> this.target.insertNewMoveWithCells((Integer)v);
 
         case 22 -> this.target.insertNewTextHAlign((Integer)v);
 
         case 25 -> this.target.insertNewFmlaPict((Integer)v);
 
         case 27 -> this.target.insertNewFmlaRange((Integer)v);
 
         case 0 -> this.target.insertNewAutoFill((Integer)v);
 
         // Any kind without a case, such as 29 or -1, ends up here and inserts a new ValidIds
         // element.
         default -> this.target.insertNewValidIds((Integer)v);
      };
   }
}
