/*
 * Supplier that returns one field of a POI chart DataFormatRecord, chosen by kind and boxed as an
 * Object.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.DataFormatRecord;

public final class DataFormatSupplier implements Supplier {
   public final int kind;
   public final DataFormatRecord record;

   public DataFormatSupplier(DataFormatRecord record, int kind) {
      this.kind = kind;
      this.record = record;
   }

   @Override
   public final Object get() {
      switch(this.kind) {
      case 0:
         return this.record.getPointNumber();
      case 1:
         return this.record.getSeriesIndex();
      case 2:
         return this.record.getSeriesNumber();
      case 3:
         return this.record.getFormatFlags();
      // Any kind other than 0 to 3, negatives included, returns the Excel 4 colours flag as a
      // Boolean.
      default:
         return this.record.isUseExcel4Colors();
      }
   }
}
