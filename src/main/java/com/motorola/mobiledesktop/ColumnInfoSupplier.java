/*
 * Reads one property of a ColumnInfoRecord each time get is called, picked by the kind given at
 * construction; numbers and flags come back boxed as Integer or Boolean.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.ColumnInfoRecord;

public final class ColumnInfoSupplier implements Supplier {
    public final int kind;
    public final ColumnInfoRecord record;

    /**
     * Unlike the sibling suppliers, this constructor takes the kind before the record.
     */
    public ColumnInfoSupplier(int i, ColumnInfoRecord columnInfoRecord) {
        this.kind = i;
        this.record = columnInfoRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kinds 0 to 3 give first column, last column, width and XF index, kind 5 the hidden flag
        // and kind 6 the outline level; any kind above 6 or below 0 gives the collapsed flag.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.record.getFirstColumn());
            case 1:
                return Integer.valueOf(this.record.getLastColumn());
            case 2:
                return Integer.valueOf(this.record.getColumnWidth());
            case 3:
                return Integer.valueOf(this.record.getXFIndex());
            case 4:
                return ColumnInfoRecord.a(this.record);
            case 5:
                return Boolean.valueOf(this.record.getHidden());
            case 6:
                return Integer.valueOf(this.record.getOutlineLevel());
            default:
                return Boolean.valueOf(this.record.getCollapsed());
        }
    }
}
