/*
 * Supplier over one POI NumberRecord whose result is chosen by the mode fixed at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.NumberRecord;

public final class NumberRecordSupplier implements Supplier {
    public final int mode;
    public final NumberRecord record;

    public NumberRecordSupplier(final NumberRecord record, final int mode) {
        this.mode = mode;
        this.record = record;
    }

    @Override
    public final Object get() {
        // Mode 0 returns NumberRecord.a applied to the record, and every other mode returns the
        // record's getValue, boxed.
        switch(this.mode) {
            case 0:
                return NumberRecord.a(this.record);
            default:
                return this.record.getValue();
        }
    }
}
