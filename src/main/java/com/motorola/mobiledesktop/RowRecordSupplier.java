/*
 * Supplier that reads one field of an HSSF RowRecord, chosen by kind, at the moment get() is
 * called, with primitive getter results autoboxed.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.RowRecord;

public final class RowRecordSupplier implements Supplier {
    public final int kind;
    public final RowRecord record;

    /**
     * Record and kind are final, but later changes to the record still show on the next get().
     */
    public RowRecordSupplier(RowRecord rowRecord, int kind) {
        this.kind = kind;
        this.record = rowRecord;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return this.record.getRowNumber();
            case 1:
                return this.record.getFirstCol();
            case 2:
                return this.record.getLastCol();
            case 3:
                return this.record.getHeight();
            case 4:
                return this.record.getOptimize();
            case 5:
                // Kind 5 (the reserved field) has no getter; RowRecord's own generic-property supplier reads it.
                return this.record.getGenericProperties().get("reserved").get();
            case 6:
                // Kinds 6 and 8 return the two option-flag words whole rather than separate bits.
                return this.record.getOptionFlags();
            case 7:
                return this.record.getOutlineLevel();
            case 8:
                return this.record.getOptionFlags2();
            // Every kind outside 0 to 8 returns the XF index.
            default:
                return this.record.getXFIndex();
        }
    }
}
