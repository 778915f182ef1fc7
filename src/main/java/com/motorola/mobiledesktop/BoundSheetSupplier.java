/*
 * Lazily exposes one property of a BoundSheetRecord through Supplier. The kind fixed at
 * construction chooses which property every call to get returns.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.BoundSheetRecord;

public final class BoundSheetSupplier implements Supplier {
    public final int kind;
    public final BoundSheetRecord record;

    public BoundSheetSupplier(BoundSheetRecord boundSheetRecord, int i) {
        this.kind = i;
        this.record = boundSheetRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kind 0 boxes the BOF position, 3 returns the sheet name and 4 the hidden flag. Any other
        // kind, including a negative one, reports the very-hidden flag.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.record.getPositionOfBof());
            case 1:
                return BoundSheetRecord.a(this.record);
            case 2:
                return BoundSheetRecord.c(this.record);
            case 3:
                return this.record.getSheetname();
            case 4:
                return Boolean.valueOf(this.record.isHidden());
            default:
                return Boolean.valueOf(this.record.isVeryHidden());
        }
    }
}
