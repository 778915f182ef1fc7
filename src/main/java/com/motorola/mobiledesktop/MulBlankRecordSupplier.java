/*
 * Adapts one property of a POI MulBlankRecord to a Supplier, chosen by index: 0 gives the row, 1
 * the first column and 2 the last column. Any other index gives the result of MulBlankRecord.a on
 * the record. Each call reads the record again, and numbers are boxed as Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.MulBlankRecord;

public final class MulBlankRecordSupplier implements Supplier {
    public final int index;
    public final MulBlankRecord record;

    public MulBlankRecordSupplier(MulBlankRecord mulBlankRecord, int i) {
        this.index = i;
        this.record = mulBlankRecord;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                return Integer.valueOf(this.record.getRow());
            case 1:
                return Integer.valueOf(this.record.getFirstColumn());
            case 2:
                return Integer.valueOf(this.record.getLastColumn());
            default:
                return MulBlankRecord.a(this.record);
        }
    }
}
