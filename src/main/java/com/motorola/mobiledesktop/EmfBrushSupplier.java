/*
 * Supplier over an EMF create-brush record. Kind 0 returns HemfMisc.EmfCreateBrushIndirect.a
 * applied to the brush; any other kind returns its brush index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfMisc;

public final class EmfBrushSupplier implements Supplier {
   public final int kind;
   public final HemfMisc.EmfCreateBrushIndirect brush;

   public EmfBrushSupplier(HemfMisc.EmfCreateBrushIndirect brush, int kind) {
      this.kind = kind;
      this.brush = brush;
   }

   @Override
   public final Object get() {
      switch(this.kind) {
      case 0:
         return HemfMisc.EmfCreateBrushIndirect.a(this.brush);
      // Every kind but 0, negatives included, falls through to the brush index.
      default:
         return this.brush.getBrushIdx();
      }
   }
}
