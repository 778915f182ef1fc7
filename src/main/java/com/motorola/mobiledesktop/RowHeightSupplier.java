/*
 * Supplier over an Excel default-row-height record: kind 0 returns the option flags and every
 * other kind returns the row height, each autoboxed for the Object return type.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.DefaultRowHeightRecord;

public final class RowHeightSupplier implements Supplier {
    public final int kind;
    public final DefaultRowHeightRecord record;

    public RowHeightSupplier(DefaultRowHeightRecord defaultRowHeightRecord, int i) {
        this.kind = i;
        this.record = defaultRowHeightRecord;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.record.getOptionFlags();
            default:
                return this.record.getRowHeight();
        }
    }
}
