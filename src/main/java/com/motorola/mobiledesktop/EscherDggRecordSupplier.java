/*
 * Wraps one EscherDggRecord as a Supplier whose get result is fixed by the selector chosen at
 * construction. Selectors 0 and 1 call two static helpers on the record class, 2 to 4 read the
 * shape id max, cluster count and saved shape count, and any other value returns the saved
 * drawings count.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherDggRecord;

public final class EscherDggRecordSupplier implements Supplier {
  public final int selector;
  public final EscherDggRecord record;

  public EscherDggRecordSupplier(EscherDggRecord record, int selector) {
    this.selector = selector;
    this.record = record;
  }

  @Override
  public final Object get() {
    int selector = this.selector;
    EscherDggRecord record = this.record;
    switch (selector) {
      case 0:
        return EscherDggRecord.c(record);
      case 1:
        return EscherDggRecord.b(record);
      case 2:
        return record.getShapeIdMax();
      case 3:
        return record.getNumIdClusters();
      case 4:
        return record.getNumShapesSaved();
      default:
        return record.getDrawingsSaved();
    }
  }
}
