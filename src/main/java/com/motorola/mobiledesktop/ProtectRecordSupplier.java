/*
 * Supplier over one ProtectRecord whose get forwards to a method chosen by the selector fixed at
 * construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.ProtectRecord;

public final class ProtectRecordSupplier implements Supplier {

    public final ProtectRecord record;
    public final int selector;

    public ProtectRecordSupplier(ProtectRecord record, int selector) {
        this.selector = selector;
        this.record = record;
    }

    @Override
    public final Object get() {
        // Selector 0 passes the record to the static ProtectRecord.a, and any other value returns
        // getProtect().
        switch (selector) {
            case 0:
                return ProtectRecord.a(record);
            default:
                return record.getProtect();
        }
    }
}
