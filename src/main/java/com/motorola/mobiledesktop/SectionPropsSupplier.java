/*
 * Reports, as a boxed Integer, how many footer references (mode 0) or header references (any other
 * mode) a section's properties hold. The count is read fresh on each get() call.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSectPrImpl;

public final class SectionPropsSupplier implements Supplier {
   public final int mode;
   public final CTSectPrImpl impl;

   public SectionPropsSupplier(CTSectPrImpl impl, int mode) {
      this.mode = mode;
      this.impl = impl;
   }

   @Override
   public final Object get() {
      int mode = this.mode;
      CTSectPrImpl impl = this.impl;
      Object size;
      if(mode == 0) {
         size = impl.sizeOfFooterReferenceArray();
      } else {
         size = impl.sizeOfHeaderReferenceArray();
      }

      return size;
   }
}
