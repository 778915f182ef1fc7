/*
 * Wraps a BOFRecord with a selector fixed at construction. get() returns the boxed value the
 * selector picks, read from the record on each call.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.BOFRecord;

public final class BofRecordSupplier implements Supplier {
    public final int selector;
    public final BOFRecord record;

    public BofRecordSupplier(BOFRecord record, int selector) {
        this.selector = selector;
        this.record = record;
    }

    @Override
    public final Object get() {
        int selector = this.selector;
        BOFRecord record = this.record;
        // Selectors 0 to 5 each pick one getter. Any other value, negatives included, returns
        // getRequiredVersion.
        switch (selector) {
            case 0:
                return record.getVersion();
            case 1:
                return record.getType();
            case 2:
                return BOFRecord.a(record);
            case 3:
                return record.getBuild();
            case 4:
                return record.getBuildYear();
            case 5:
                return record.getHistoryBitMask();
            default:
                return record.getRequiredVersion();
        }
    }
}
