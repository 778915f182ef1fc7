/*
 * Defers one read from an EMF fill-region record, picked by `type`: 0 calls EmfFillRgn.a, 1 reads
 * the bounds and any other value reads the region rectangles. Every get() call reads the region
 * again.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfFill;

public final class EmfRegionSupplier implements Supplier {
   private final int type;
   private final HemfFill.EmfFillRgn region;

   public EmfRegionSupplier(HemfFill.EmfFillRgn region, int type) {
      this.type = type;
      this.region = region;
   }

   @Override
   public final Object get() {
      int type = this.type;
      Object result;
      switch(type) {
      case 0:
         result = HemfFill.EmfFillRgn.a(this.region);
         break;
      case 1:
         result = this.region.getBounds();
         break;
      default:
         result = this.region.getRgnRects();
      }

      return result;
   }
}
