/*
 * Presents one field of an Apache POI chart TickRecord as a Supplier, picking the getter by kind;
 * the record is read each time get is called.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.TickRecord;

public final class TickRecordGetter implements Supplier {
    /**
     * 0 to 9 select specific fields, and any other value, negatives included, returns the
     * rotation.
     */
    public final int kind;
    public final TickRecord record;

    public TickRecordGetter(TickRecord tickRecord, int i) {
        this.kind = i;
        this.record = tickRecord;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        TickRecord tickRecord = this.record;
        switch (i) {
            case 0:
                // Results are returned as Object, so any primitive field value is boxed on return.
                return tickRecord.getMajorTickType();
            case 1:
                return tickRecord.getTickColor();
            case 2:
                return tickRecord.getZero3();
            case 3:
                return tickRecord.getMinorTickType();
            case 4:
                return tickRecord.getLabelPosition();
            case 5:
                return tickRecord.getBackground();
            case 6:
                return tickRecord.getLabelColorRgb();
            case 7:
                return tickRecord.getZero1();
            case 8:
                return tickRecord.getZero2();
            case 9:
                return tickRecord.getOptions();
            default:
                return tickRecord.getRotation();
        }
    }
}
