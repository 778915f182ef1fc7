/*
 * Adapts two indexed CTWorksheetImpl setters to a BiConsumer taking an Integer index and a value:
 * kind 0 replaces the cols element at that index, and any other kind replaces the conditional
 * formatting element. A null index throws when unboxed, and a value of the wrong type fails the
 * cast.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCols;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTConditionalFormatting;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;

public final class WorksheetSetter implements BiConsumer {
   private final int kind;
   private final CTWorksheetImpl worksheet;

   public WorksheetSetter(CTWorksheetImpl worksheet, int kind) {
      this.kind = kind;
      this.worksheet = worksheet;
   }

   @Override
   public final void accept(Object index, Object value) {
      int kind = this.kind;
      int position = (Integer)index;
      switch(kind) {
      case 0:
         this.worksheet.setColsArray(position, (CTCols)value);
         break;
      default:
         this.worksheet.setConditionalFormattingArray(position, (CTConditionalFormatting)value);
      }

   }
}
