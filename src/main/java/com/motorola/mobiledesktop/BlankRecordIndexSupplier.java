/*
 * Reads one numeric field of a POI BlankRecord each time get() is called, with the field chosen by
 * the property given at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.BlankRecord;

public final class BlankRecordIndexSupplier implements Supplier {
    public final int property;
    public final BlankRecord record;

    @Override
    public final Object get() {
        int property = this.property;
        BlankRecord blankRecord = this.record;
        // 0 yields the row, 1 the column, and any other value, negatives included, the XF index.
        switch (property) {
            case 0:
                return Integer.valueOf(blankRecord.getRow());
            case 1:
                return blankRecord.getColumn();
            default:
                return blankRecord.getXFIndex();
        }
    }

    public BlankRecordIndexSupplier(BlankRecord blankRecord, int property) {
        this.property = property;
        this.record = blankRecord;
    }
}
