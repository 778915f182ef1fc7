/*
 * Defers a read of one ChartFormatRecord property until get is called: the index fixed at
 * construction picks the getter, and the value comes back boxed as an Object.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.ChartFormatRecord;

public final class ChartFormatSupplier implements Supplier {
    public final int index;
    public final ChartFormatRecord record;

    public ChartFormatSupplier(ChartFormatRecord chartFormatRecord, int index) {
        this.index = index;
        this.record = chartFormatRecord;
    }

    @Override
    public final Object get() {
        int selected = this.index;
        ChartFormatRecord chartFormatRecord = this.record;
        switch (selected) {
            case 0:
                return chartFormatRecord.getXPosition();
            case 1:
                return chartFormatRecord.getYPosition();
            case 2:
                return chartFormatRecord.getWidth();
            case 3:
                return chartFormatRecord.getHeight();
            case 4:
                return ChartFormatRecord.b(chartFormatRecord);
            case 5:
                return chartFormatRecord.getVaryDisplayPattern();
            // Any index other than 0 to 5, negatives included, falls through to the record's
            // static a accessor rather than failing.
            default:
                return ChartFormatRecord.a(chartFormatRecord);
        }
    }
}
