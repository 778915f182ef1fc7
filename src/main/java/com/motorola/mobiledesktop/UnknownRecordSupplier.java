/*
 * Supplier bound to one POI UnknownRecord, whose mode chooses the returned value. Mode 1 returns
 * the record's sid boxed as a Short, mode 0 the result of the static helper b, and every other
 * mode the result of helper a.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.UnknownRecord;

public final class UnknownRecordSupplier implements Supplier {
    public final int mode;
    public final UnknownRecord record;

    public UnknownRecordSupplier(UnknownRecord unknownRecord, int i) {
        this.mode = i;
        this.record = unknownRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int mode = this.mode;
        UnknownRecord record = this.record;
        switch (mode) {
            case 0:
                return UnknownRecord.b(record);
            case 1:
                return record.getSid();
            default:
                return UnknownRecord.a(record);
        }
    }
}
