/*
 * Function over a CTTableStyleImpl. Mode 0 returns the table style element at the given Integer
 * index, and any other mode inserts a new element there and returns it. Input that is not an
 * Integer throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl;

public final class TableStyleFunction implements Function {
   public final int mode;
   public final CTTableStyleImpl style;

   public TableStyleFunction(CTTableStyleImpl style, int mode) {
      this.mode = mode;
      this.style = style;
   }

   @Override
   public final Object apply(Object obj) {
      switch(this.mode){ 
         case 0:
            return this.style.getTableStyleElementArray((Integer)obj);
         case 1:
         default:
            return this.style.insertNewTableStyleElement((Integer)obj);
      }
   }
}
