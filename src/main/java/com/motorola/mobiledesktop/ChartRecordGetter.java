/*
 * Supplies one of a POI ChartRecord's geometry values, chosen by kind: 0 gives x, 1 gives y, 2
 * gives width and any other value gives height. The record is read on every get call, so later
 * changes to it show through.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.ChartRecord;

public final class ChartRecordGetter implements Supplier {
    public final int kind;
    public final ChartRecord record;

    public ChartRecordGetter(ChartRecord chartRecord, int i) {
        this.kind = i;
        this.record = chartRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.record.getX();
            case 1:
                return this.record.getY();
            case 2:
                return this.record.getWidth();
            default:
                return this.record.getHeight();
        }
    }
}
