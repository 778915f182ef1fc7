/*
 * Supplies the current count of one kind of child element in a presentation time node list, with
 * the kind chosen at construction. Each get() reads the list again rather than caching, and boxes
 * the count as an Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;

public final class TimeNodeCountSupplier implements Supplier {
   public final int kind;
   public final CTTimeNodeListImpl list;

   public TimeNodeCountSupplier(CTTimeNodeListImpl list, int kind) {
      this.kind = kind;
      this.list = list;
   }

   @Override
   public final Object get() {
      // Kinds 0 to 11 each pick one array, so kind 7 counts set elements. Any other value, such as
      // 12 or -1, counts seq elements.
      switch(this.kind){ 
         case 0:
            return Integer.valueOf(this.list.sizeOfAnimMotionArray());
         case 1:
            return Integer.valueOf(this.list.sizeOfAnimEffectArray());
         case 2:
            return Integer.valueOf(this.list.sizeOfAnimScaleArray());
         case 3:
            return Integer.valueOf(this.list.sizeOfAnimRotArray());
         case 4:
            return Integer.valueOf(this.list.sizeOfExclArray());
         case 5:
            return Integer.valueOf(this.list.sizeOfAnimClrArray());
         case 6:
            return Integer.valueOf(this.list.sizeOfParArray());
         case 7:
            return Integer.valueOf(this.list.sizeOfSetArray());
         case 8:
            return Integer.valueOf(this.list.sizeOfAudioArray());
         case 9:
            return Integer.valueOf(this.list.sizeOfVideoArray());
         case 10:
            return Integer.valueOf(this.list.sizeOfAnimArray());
         case 11:
            return Integer.valueOf(this.list.sizeOfCmdArray());
         default:
            return Integer.valueOf(this.list.sizeOfSeqArray());
      }
   }
}
