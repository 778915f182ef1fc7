/*
 * Supplier that defers a call to one of three static helpers on a chart data-label extension
 * record, chosen by an integer kind fixed at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.DataLabelExtensionRecord;

public final class DataLabelSupplier implements Supplier {
    public final int kind;
    public final DataLabelExtensionRecord record;

    public DataLabelSupplier(DataLabelExtensionRecord dataLabelExtensionRecord, int i) {
        this.kind = i;
        this.record = dataLabelExtensionRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        DataLabelExtensionRecord dataLabelExtensionRecord = this.record;
        // Kind 0 selects c, kind 1 selects a, and every other value, negatives included, falls
        // through to b; the stored record is passed on each get.
        switch (i) {
            case 0:
                return DataLabelExtensionRecord.c(dataLabelExtensionRecord);
            case 1:
                return DataLabelExtensionRecord.a(dataLabelExtensionRecord);
            default:
                return DataLabelExtensionRecord.b(dataLabelExtensionRecord);
        }
    }
}
