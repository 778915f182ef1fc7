/*
 * Reads one field of a chart AxisRecord, picked by an index fixed at construction, so one Supplier
 * class can serve five getters.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.AxisRecord;

public final class AxisRecordSupplier implements Supplier {
    public final int index;
    public final AxisRecord axisRecord;

    @Override
    public final Object get() {
        int i = this.index;
        AxisRecord axisRecord = this.axisRecord;
        // Index 0 gives the axis type and 1 to 3 the first three reserved fields. Any other index,
        // including a negative one, falls through to the fourth reserved field.
        switch (i) {
            case 0:
                return axisRecord.getAxisType();
            case 1:
                return axisRecord.getReserved1();
            case 2:
                return axisRecord.getReserved2();
            case 3:
                return axisRecord.getReserved3();
            default:
                return axisRecord.getReserved4();
        }
    }

    public AxisRecordSupplier(AxisRecord axisRecord, int i) {
        this.index = i;
        this.axisRecord = axisRecord;
    }
}
