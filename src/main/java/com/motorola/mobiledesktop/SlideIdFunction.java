/*
 * Function over a slide ID list whose mode picks the operation: mode 0 reads the entry at the
 * given index, any other mode inserts a new entry there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideIdListImpl;

public final class SlideIdFunction implements Function {
   public final CTSlideIdListImpl slideIdList;
   public final int mode;

   public SlideIdFunction(CTSlideIdListImpl slideIdList, int mode) {
      this.mode = mode;
      this.slideIdList = slideIdList;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.mode) {
          case 0: {
              // The argument is cast to Integer, so any other type throws ClassCastException and
              // null fails on unboxing.
              return this.slideIdList.getSldIdArray((Integer) index);
          }
          default: {
              return this.slideIdList.insertNewSldId((Integer) index);
          }
      }
   }
}
