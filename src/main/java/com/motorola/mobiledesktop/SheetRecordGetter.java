/*
 * Supplies one value from an OldSheetRecord, chosen by kind: 0 gives the BOF position boxed to an
 * Integer, 1 and 2 give the results of the static helpers b and a, and any other kind gives the
 * sheet name.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.OldSheetRecord;

public final class SheetRecordGetter implements Supplier {
    public final int kind;
    public final OldSheetRecord record;

    public SheetRecordGetter(OldSheetRecord oldSheetRecord, int i) {
        this.kind = i;
        this.record = oldSheetRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.record.getPositionOfBof());
            case 1:
                return OldSheetRecord.b(this.record);
            case 2:
                return OldSheetRecord.a(this.record);
            default:
                return this.record.getSheetname();
        }
    }
}
