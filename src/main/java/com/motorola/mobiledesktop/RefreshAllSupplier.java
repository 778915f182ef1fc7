package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.RefreshAllRecord;

public final class RefreshAllSupplier implements Supplier{
    public final RefreshAllRecord record;

    public RefreshAllSupplier(RefreshAllRecord record, int i) {
        this.mode = i;
        this.record = record;
    }

    @Override
    public final Object get() {
        Object obj;
        // Mode 0 passes the record to the static RefreshAllRecord.a. Every other mode returns the
        // record's getRefreshAll value.
        switch (this.mode) {
            case 0:
                obj = RefreshAllRecord.a(this.record);
                break;
            default:
                obj = this.record.getRefreshAll();
        }

        return obj;
    }

    public final int mode;
}
