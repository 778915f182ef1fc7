/*
 * Supplies a value from a chart end block record on demand through one of four static accessors,
 * chosen by index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.ChartEndBlockRecord;

public final class RecordValueSupplier implements Supplier {
    /**
     * 0 calls a, 1 calls b, and 2 calls c. Any other index, including a negative one, calls d.
     */
    public final int index;
    public final ChartEndBlockRecord record;

    public RecordValueSupplier(ChartEndBlockRecord chartEndBlockRecord, int i) {
        this.index = i;
        this.record = chartEndBlockRecord;
    }

    @Override
    public final Object get() {
        int i = this.index;
        ChartEndBlockRecord chartEndBlockRecord = this.record;
        // Each call goes back to the record, so nothing is cached between get() calls.
        switch (i) {
            case 0:
                return ChartEndBlockRecord.a(chartEndBlockRecord);
            case 1:
                return ChartEndBlockRecord.b(chartEndBlockRecord);
            case 2:
                return ChartEndBlockRecord.c(chartEndBlockRecord);
            default:
                return ChartEndBlockRecord.d(chartEndBlockRecord);
        }
    }
}
