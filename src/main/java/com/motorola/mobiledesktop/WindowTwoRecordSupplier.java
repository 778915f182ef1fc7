/*
 * Supplies one field of a WindowTwoRecord, picked by the index given at construction. Indexes 0 to
 * 5 return options, top row, left column, header color, page-break zoom and normal zoom; any other
 * index returns the reserved field. Short getters come back boxed as Short, and header color and
 * reserved as Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.WindowTwoRecord;

public final class WindowTwoRecordSupplier implements Supplier {
    public final int index;
    public final WindowTwoRecord record;

    public WindowTwoRecordSupplier(WindowTwoRecord windowTwoRecord, int i) {
        this.index = i;
        this.record = windowTwoRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.index;
        WindowTwoRecord windowTwoRecord = this.record;
        // The record is read each time get is called, so later changes to it show up in the value
        // returned.
        switch (i) {
            case 0:
                return Short.valueOf(windowTwoRecord.getOptions());
            case 1:
                return Short.valueOf(windowTwoRecord.getTopRow());
            case 2:
                return Short.valueOf(windowTwoRecord.getLeftCol());
            case 3:
                return Integer.valueOf(windowTwoRecord.getHeaderColor());
            case 4:
                return Short.valueOf(windowTwoRecord.getPageBreakZoom());
            case 5:
                return Short.valueOf(windowTwoRecord.getNormalZoom());
            // Any index outside 0 to 5, negative ones included, falls through to the reserved
            // value.
            default:
                return Integer.valueOf(windowTwoRecord.getReserved());
        }
    }
}
