/*
 * Wraps one of four static CRNRecord helpers as a Supplier bound to a single record. Kind 0
 * selects c, 1 selects a and 2 selects b; any other value selects d.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.CRNRecord;

public final class CrnRecordSupplier implements Supplier {
    public final int kind;
    public final CRNRecord record;

    public CrnRecordSupplier(CRNRecord cRNRecord, int i10) {
        this.kind = i10;
        this.record = cRNRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return CRNRecord.c(this.record);
            case 1:
                return CRNRecord.a(this.record);
            case 2:
                return CRNRecord.b(this.record);
            default:
                return CRNRecord.d(this.record);
        }
    }
}
