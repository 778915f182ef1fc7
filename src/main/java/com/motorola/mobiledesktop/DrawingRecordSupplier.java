/*
 * Supplies either the raw record data of a DrawingRecord (selector 0) or the result of the static
 * DrawingRecord.a applied to it (any other selector). The value is evaluated on each get call.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.DrawingRecord;

public final class DrawingRecordSupplier implements Supplier {
    public final int selector;
    public final DrawingRecord record;

    public DrawingRecordSupplier(DrawingRecord drawingRecord, int i) {
        this.selector = i;
        this.record = drawingRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.selector) {
            case 0:
                return this.record.getRecordData();
            default:
                return DrawingRecord.a(this.record);
        }
    }
}
