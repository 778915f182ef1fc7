/*
 * Supplier for one property of a WmfSetDibToDev record, chosen by kind: 0 color usage, 1 scan
 * count, 2 start scan, 3 source bounds, 4 destination bounds, and any other kind returns the
 * static a applied to the record. Each call reads the record again, so later changes to the record
 * show through.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hwmf.record.HwmfFill;

public final class DibToDevSupplier implements Supplier {
   public final int kind;
   public final HwmfFill.WmfSetDibToDev dibToDev;

   public DibToDevSupplier(HwmfFill.WmfSetDibToDev dibToDev, int kind) {
      this.kind = kind;
      this.dibToDev = dibToDev;
   }

   @Override
   public final Object get() {
      int kind = this.kind;
      HwmfFill.WmfSetDibToDev dibToDev = this.dibToDev;
      switch(kind) {
      case 0:
         return dibToDev.getColorUsage();
      case 1:
         return dibToDev.getScanCount();
      case 2:
         return dibToDev.getStartScan();
      case 3:
         return dibToDev.getSrcBounds();
      case 4:
         return dibToDev.getDstBounds();
      default:
         return HwmfFill.WmfSetDibToDev.a(dibToDev);
      }
   }
}
