/*
 * Supplies one coordinate of a missing-cell placeholder record on each get. Kind 0 returns the
 * row, and any other kind returns the column, both boxed as Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.eventusermodel.dummyrecord.MissingCellDummyRecord;

public final class MissingCellSupplier implements Supplier {
    public final int kind;
    public final MissingCellDummyRecord record;

    public MissingCellSupplier(MissingCellDummyRecord record, int i) {
        this.kind = i;
        this.record = record;
    }

    @Override
    public final Object get() {

        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.record.getRow());
            default:
                return Integer.valueOf(this.record.getColumn());
        }
    }
}
