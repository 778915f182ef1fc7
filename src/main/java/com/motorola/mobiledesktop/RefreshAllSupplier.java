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
        // Mode 0 gives the record's raw options through its own generic-property supplier. Every other mode returns the
        // record's getRefreshAll value.
        switch (this.mode) {
            case 0:
                obj = this.record.getGenericProperties().get("options").get();
                break;
            default:
                obj = this.record.getRefreshAll();
        }

        return obj;
    }

    public final int mode;
}
