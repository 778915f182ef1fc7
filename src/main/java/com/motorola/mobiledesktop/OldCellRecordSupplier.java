/*
 * Exposes one field of an OldCellRecord as a Supplier, chosen by kind: 0 row, 1 column, 2 the
 * BIFF2 flag, 3 cell attributes, and any other value the XF index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.OldCellRecord;

public final class OldCellRecordSupplier implements Supplier {

    public final int kind;

    public final OldCellRecord record;

    public OldCellRecordSupplier(OldCellRecord oldCellRecord, int i) {
        this.kind = i;
        this.record = oldCellRecord;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        OldCellRecord oldCellRecord = this.record;
        // Each call reads the record afresh and boxes primitive results.
        switch (i) {
            case 0:
                return Integer.valueOf(oldCellRecord.getRow());
            case 1:
                return Short.valueOf(oldCellRecord.getColumn());
            case 2:
                return Boolean.valueOf(oldCellRecord.isBiff2());
            case 3:
                return oldCellRecord.getCellAttrs();
            default:
                return Short.valueOf(oldCellRecord.getXFIndex());
        }
    }
}
