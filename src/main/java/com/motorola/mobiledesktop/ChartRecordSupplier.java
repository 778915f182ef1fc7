/*
 * Wraps a chart start-object record and, on each get, runs one of its static accessors picked by
 * the kind fixed at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.ChartStartObjectRecord;

public final class ChartRecordSupplier implements Supplier {
  public final int kind;
  public final ChartStartObjectRecord record;

  public ChartRecordSupplier(ChartStartObjectRecord record, int kind) {
    this.kind = kind;
    this.record = record;
  }

  @Override
  public final Object get() {
    // Kind 0 calls d, 1 calls b, 2 calls e, 3 calls c and 4 calls f; any other kind, such as 5 or
    // -1, falls through to a.
    return this.kind != 0 ? (this.kind != 1 ? (this.kind != 2 ? (this.kind != 3 ? (this.kind != 4 ? ChartStartObjectRecord.a(this.record) : ChartStartObjectRecord.f(this.record)) : ChartStartObjectRecord.c(this.record)) : ChartStartObjectRecord.e(this.record)) : ChartStartObjectRecord.b(this.record)) : ChartStartObjectRecord.d(this.record);
  }
}
